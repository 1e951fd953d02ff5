/*
 * Foreground service that records a track by keeping GPS updates flowing while recording is
 * enabled and fine location permission is granted. stopTracking closes every unfinished row in
 * my_tracks with one end time and stops the service. onStartCommand shows the track notification,
 * rechecks both conditions and, on its first successful start, requests GPS updates and schedules
 * pollTask 30 seconds later; a non-null locationManager marks that this was done. onDestroy
 * removes the updates and the pending poll, then queues CleanupTask on the executor before
 * shutting it down.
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
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CleanupTask;
import unnamed.GeoJsonUtil;
import unnamed.HuntersDatabase;
import unnamed.ServiceCompat;
import unnamed.LocationCallback;
import unnamed.NotificationBuilder;
import unnamed.TaskRunnable;
import unnamed.TypeUtils;

/// Фоновая запись трека: работает, пока включена запись
/// и есть разрешение на точное местоположение.
public class TrackService extends Service {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LocationCallback locationListener = new LocationCallback(this, 2);
    public final TaskRunnable pollTask = new TaskRunnable(18, this);
    public LocationManager locationManager;

    public static void stopTracking(Context context) {
        // All rows still marked unfinished get the same end time, the moment of this call.
        HuntersDatabase.getDatabase(context).execSQL(
            "UPDATE my_tracks SET finished = 1, ended = ? WHERE finished = 0",
            new Object[]{System.currentTimeMillis()});
        // Stopping the service runs onDestroy, which removes updates and queues the cleanup.
        context.stopService(new Intent(context, TrackService.class));
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {
        if (locationManager != null)
            locationManager.removeUpdates(locationListener);
        handler.removeCallbacks(pollTask);
        // Queued before shutdown, so the task still runs; shutdown only refuses tasks submitted
        // after it.
        executor.execute(new CleanupTask(getApplicationContext(), 3));
        executor.shutdown();
        super.onDestroy();
    }

    @SuppressLint("MissingPermission")
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        NotificationChannel ch = new NotificationChannel("track", "Запись трека",
            NotificationManager.IMPORTANCE_LOW);
        // Low importance keeps the ongoing notification quiet.
        getSystemService(NotificationManager.class).createNotificationChannel(ch);
        Intent open = new Intent(this, MapActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        NotificationBuilder n = new NotificationBuilder(this, "track");
        n.notification.icon = android.R.drawable.ic_menu_mylocation;
        n.contentTitle = NotificationBuilder.toCharSequence("Идёт запись трека");
        n.contentText = NotificationBuilder.toCharSequence("Нажмите, чтобы открыть карту");
        n.setFlag(Notification.FLAG_ONGOING_EVENT, true);   // постоянное уведомление
        n.contentIntent = PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE);
        // Goes foreground with notification id 1 before the checks below, so a start via
        // startForegroundService is satisfied even when the service stops at once.
        ServiceCompat.startForeground(this, 1, n.build(),
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION : 0);

        if (!GeoJsonUtil.isTrackingEnabled(this) || TypeUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            stopSelf();     // останавливается, когда запись невозможна
            return START_NOT_STICKY;
        }
        // Null only on the first successful start, so repeated starts do not register updates or
        // poll tasks twice.
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Only GPS is used, at most every 5 seconds and after 5 metres of movement.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 5, locationListener, Looper.getMainLooper());
            // First poll runs 30 seconds after recording starts.
            handler.postDelayed(pollTask, 30000);
        }
        return START_STICKY;
    }
}
