/*
 * A foreground location service that keeps a GPS watch running while the border guard is enabled.
 * onStartCommand creates two notification channels and promotes the service with a "locating"
 * notification. If guard_enabled is set and fine location is granted, it then queues a GuardTask
 * on the single worker thread and registers GPS updates, but only the first time; otherwise it
 * stops itself. Location fixes reach locationListener on the main looper. onDestroy undoes this by
 * unregistering the listener, stopping the worker, releasing the tone generator and cancelling
 * notification 3.
 */
package com.calvolor.hunterlands;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.LocationManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.GuardLocationListener;
import unnamed.GuardTask;
import unnamed.ServiceCompat;
import unnamed.NotificationBuilder;
import unnamed.TypeUtils;

public class BorderGuardService extends Service {
    public LocationManager locationManager;
    public ToneGenerator toneGenerator;
    /**
     * Volatile, so a new list reference assigned on one thread is seen on others without locking;
     * it starts as the immutable empty list.
     */
    public volatile List borders = Collections.EMPTY_LIST;
    /**
     * Single thread: GuardTasks queued by repeated start commands run one after another in
     * submission order.
     */
    public final ExecutorService workerExecutor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One minute, used as the minimum time between GPS fixes; it is read only when updates are
     * registered, which happens once while locationManager is null.
     */
    public long updateIntervalMs = 60000L;
    public final HashMap alertedBorderIds = new HashMap();
    public final GuardLocationListener locationListener = new GuardLocationListener(this, 0);

    public final Notification buildNotification(String text) {
        NotificationBuilder builder = new NotificationBuilder(this, "guard");
        builder.notification.icon = android.R.drawable.ic_menu_compass;
        // The title re-reads alarm_distance_m on every build, with a default of 100, so a stored
        // 250 yields a title ending in "за 250 м".
        builder.contentTitle = NotificationBuilder.toCharSequence("Контроль границ: сигнал за " + this.getApplicationContext().getSharedPreferences("settings", MODE_PRIVATE).getInt("alarm_distance_m", 100) + " м");
        builder.contentText = NotificationBuilder.toCharSequence(text);
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        // FLAG_ACTIVITY_SINGLE_TOP reuses a MapActivity already on top.
        builder.contentIntent = PendingIntent.getActivity(this, 1, new Intent(this, MapActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_IMMUTABLE);
        return builder.build();
    }

    public static void startGuard(Context context) {
        context.startForegroundService(new Intent(context, BorderGuardService.class));
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {
        LocationManager manager = this.locationManager;
        if (manager != null) {
            manager.removeUpdates(this.locationListener);
        }

        // shutdownNow interrupts a running GuardTask and drops any that are still queued.
        this.workerExecutor.shutdownNow();
        ToneGenerator tone = this.toneGenerator;
        if (tone != null) {
            tone.release();
        }

        this.getSystemService(NotificationManager.class).cancel(3);
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager notificationManager = this.getSystemService(NotificationManager.class);
        // The alert channel has its sound and vibration turned off.
        notificationManager.createNotificationChannel(new NotificationChannel("guard", "Контроль границ", NotificationManager.IMPORTANCE_LOW));
        NotificationChannel alertChannel = new NotificationChannel("guard_alert", "Сигнал у границы", NotificationManager.IMPORTANCE_HIGH);
        alertChannel.setSound(null, null);
        alertChannel.enableVibration(false);
        notificationManager.createNotificationChannel(alertChannel);

        // Runs before the guard checks, so the startForeground call that startForegroundService
        // requires happens even on the stopSelf path; the location type applies from API 29 (Q)
        // on, and 0 is passed below that.
        ServiceCompat.startForeground(this, 2, this.buildNotification("Определяется местоположение…"), Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION : 0);
        if (this.getApplicationContext().getSharedPreferences("settings", MODE_PRIVATE).getBoolean("guard_enabled", false)
                && TypeUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // A GuardTask is queued on every qualifying start command, while GPS registration
            // happens only once.
            this.workerExecutor.execute(new GuardTask(this, 0));
            if (this.locationManager == null) {
                LocationManager manager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
                this.locationManager = manager;
                // Fixes arrive no more often than updateIntervalMs and only after at least 3 m of
                // movement.
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, this.updateIntervalMs, 3.0F, this.locationListener, Looper.getMainLooper());
            }

            // When the guard is off or fine location is not granted, START_NOT_STICKY keeps the
            // system from restarting the service.
            return START_STICKY;
        }

        this.stopSelf();
        return START_NOT_STICKY;
    }
}
