/*
 * Foreground duty service that keeps an ongoing low-priority notification while location and
 * default-network callbacks run and pollTask is posted on the main handler. startIfEnabled starts
 * it only when the sos_duty setting is on (default true), a token exists and fine location
 * permission is granted; onStartCommand goes foreground first, then repeats those checks and stops
 * itself if any fails. The started flag ensures location updates, the seeding of lastLocation, the
 * network callback and pollTask are set up once even if the service is started repeatedly;
 * onDestroy removes them again.
 */
package com.calvolor.hunterlands;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ServiceCompat;
import unnamed.LocationCallback;
import unnamed.ObjectHolder;
import unnamed.ShareSelection;
import unnamed.TaskRunnable;
import unnamed.TypeUtils;
import unnamed.NetworkWatcher;
import unnamed.NotificationBuilder;

/// Фоновая дежурная служба SOS: держит постоянное уведомление,
/// следит за местоположением и за доступностью сети.
public class SosService extends Service {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public LocationManager locationManager;
    /**
     * Volatile so a read from another thread sees the latest fix written on the main thread.
     */
    public volatile Location lastLocation;
    public final LocationCallback locationListener = new LocationCallback(this, 1);
    public final TaskRunnable pollTask = new TaskRunnable(13, this);
    public final NetworkWatcher networkCallback = new NetworkWatcher(this, 1);
    /**
     * Set on the first start that passes the checks; later starts skip registration.
     */
    public boolean started;

    public static void startIfEnabled(Context context) {
        if (ShareSelection.getPrefs(context).getBoolean("sos_duty", true)
            && ObjectHolder.getInstance(context).hasToken()
            && TypeUtils.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            context.startForegroundService(new Intent(context, SosService.class));
    }

    public final Notification buildNotification(String status) {
        // SINGLE_TOP reuses MapActivity when it is already on top instead of opening another copy.
        Intent open = new Intent(this, MapActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        NotificationBuilder n = new NotificationBuilder(this, "sos_duty");
        n.notification.icon = android.R.drawable.ic_lock_idle_alarm;
        n.contentTitle = NotificationBuilder.toCharSequence("Дежурная служба SOS");
        n.contentText = NotificationBuilder.toCharSequence(status);
        n.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        // Only alert once keeps rebuilt notifications for status changes from sounding again.
        n.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        // Request code 2 keeps this PendingIntent apart from others for the same MapActivity
        // intent.
        n.contentIntent = PendingIntent.getActivity(this, 2, open, PendingIntent.FLAG_IMMUTABLE);
        return n.build();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public final void onDestroy() {
        handler.removeCallbacks(pollTask);
        if (locationManager != null)
            locationManager.removeUpdates(locationListener);
        try {
            // Unregistering a callback that was never registered throws IllegalArgumentException,
            // as when the service stops before the first successful start.
            getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkCallback);
        } catch (IllegalArgumentException ignored) {}
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    @SuppressLint("MissingPermission")
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Creating a channel that already exists does not reset user changes, so this is repeated
        // on each start.
        NotificationChannel ch = new NotificationChannel("sos_duty", "Дежурная служба SOS",
            NotificationManager.IMPORTANCE_MIN);
        getSystemService(NotificationManager.class).createNotificationChannel(ch);
        Notification notification = buildNotification("на связи");
        // Foreground status comes before the checks, so startForegroundService's requirement is
        // met even when the service stops immediately after.
        ServiceCompat.startForeground(this, 4, notification,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION : 0);

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("settings", MODE_PRIVATE);
        if (!prefs.getBoolean("sos_duty", true) || !ObjectHolder.getInstance(this).hasToken()
            || TypeUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (!started) {
            started = true;
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            for (String provider: new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER})
                if (locationManager.getAllProviders().contains(provider)) {
                    // Updates at most every 60 seconds and only after 50 metres of movement, to
                    // limit battery use while on duty.
                    locationManager.requestLocationUpdates(provider, 60000, 50, locationListener, Looper.getMainLooper());
                    Location last = locationManager.getLastKnownLocation(provider);
                    // Seeds lastLocation from the newer of the two providers' last known fixes.
                    if (last != null && (lastLocation == null || last.getTime() > lastLocation.getTime())) lastLocation = last;
                }
            getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(networkCallback);
            handler.post(pollTask);
        }
        // Sticky, so the system may restart the service after killing it; the intent is not read,
        // so a null one is fine.
        return START_STICKY;
    }
}
