/*
 * Runs off the UI thread and posts UI work through runOnUiThread. It fetches border changes first,
 * then, only when a token exists, runs four server steps in turn: track flush, outbox flush, data
 * sync and SOS poll. Each step has its own catch, so one failure does not stop the rest.
 * Border-fetch and data-sync errors become the status shown to the user; the others are only
 * logged. It ends by optionally reloading the guard service, posting a message and reloading
 * markers.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calvolor.hunterlands.BorderGuardService;
import com.calvolor.hunterlands.MapActivity;

import java.util.ArrayList;
import java.util.HashSet;

/// Фоновое обновление данных карты: получает изменения границ (применяет их, если [showResult],
/// иначе передаёт в UI), при наличии токена отправляет треки и outbox, синхронизирует данные и
/// опрашивает SOS; затем показывает итог и перезагружает маркеры.
public final class MapRefreshTask implements Runnable {
    public final MapActivity activity;
    /**
     * True applies changes in this task and builds a summary message. False hands non-empty
     * changes to the UI thread instead.
     */
    public final boolean showResult;

    public MapRefreshTask(MapActivity activity, boolean showResult) {
        this.activity = activity;
        this.showResult = showResult;
    }

    @Override
    public void run() {
        String status;
        String message = null;
        // Stays 0 unless showResult is true, so the guard reload and the count message can only
        // happen on that path.
        int count = 0;
        try {
            ChangeSet changeSet = BorderStore.getInstance(activity).fetchChanges();
            if (this.showResult) {
                count = BorderStore.getInstance(activity).applyChanges(changeSet);
            } else if (!((ArrayList) changeSet.changedGroups).isEmpty() || !((HashSet) changeSet.removedIds).isEmpty()) {
                // Posted only when at least one group changed or one id was removed.
                activity.runOnUiThread(new DispatchTask(activity, changeSet, 5));
            }
            status = null;
        } catch (ApiException e) {
            // A failed border fetch skips none of the later steps; its message is kept as the
            // status.
            status = e.getMessage();
        }
        if (ObjectHolder.getInstance(activity).hasToken()) {
            try {
                GeoJsonUtil.flushTracks(activity);
            } catch (ApiException e) {
                Log.w("MapActivity", "track flush: " + e.getMessage());
            }
            try {
                Outbox.flushOutbox(activity);
            } catch (ApiException e) {
                Log.w("MapActivity", "outbox flush: " + e.getMessage());
            }
            try {
                LocationStore.getInstance(activity).syncData();
            } catch (ApiException e) {
                // A sync error replaces any earlier border error, so only the last one is shown.
                status = e.getMessage();
            }
            try {
                SosAlarm.alert(activity, SosEventStore.pollEvents(activity, activity.lastLocation));
            } catch (ApiException e) {
                Log.w("MapActivity", "sos poll: " + e.getMessage());
            }
        }
        // границы изменились — просим включённую охрану границ перезагрузиться
        if (count > 0 && activity.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("guard_enabled", false)) {
            Intent intent = new Intent(activity, BorderGuardService.class);
            intent.setAction("reload");
            // Android requires a service started this way to call startForeground soon after it
            // starts.
            activity.startForegroundService(intent);
        }
        // If there is no error and showResult is false, message stays null, yet a ShowMessageTask
        // is still posted.
        if (status != null) {
            message = "Нет обновления: ".concat(status);
        } else if (this.showResult) {
            // For example, count 3 gives withCount(3, prefix) with the update prefix, while 0
            // gives the "up to date" text.
            message = count > 0
                    ? CollectionUtil.withCount(count, "Обновлено, изменений границ: ")
                    : "Данные актуальны";
        }
        activity.runOnUiThread(new ShowMessageTask(activity, message, 4));
        // Called directly on this background thread, after the message task has been posted.
        activity.reloadMarkers();
    }
}
