package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Toast;

import com.calvolor.hunterlands.LoginActivity;
import com.calvolor.hunterlands.MapActivity;
import com.calvolor.hunterlands.SosActivity;
import com.calvolor.hunterlands.SosService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.maplibre.android.offline.OfflineRegionError;
import org.maplibre.android.offline.OfflineRegionStatus;

/**
 * Runnable whose work is chosen by {@link #kind}; {@link #target} and {@link #payload} hold the
 * values that work needs.
 */
public final class DispatchTask implements Runnable {

    /**
     * kind selects the branch in run(); any value above 14 falls to the default branch, which
     * expects an SosService target and a Context payload.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * The casts in run() assume target and payload match kind; a mismatch throws
     * ClassCastException only when the task runs, not here.
     */
    public DispatchTask(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0 -> {
                SequentialRunner looper = (SequentialRunner) target;
                Runnable command = (Runnable) payload;
                // scheduleNext sits in finally so it runs even when the command throws; the
                // exception still propagates after it.
                try {
                    command.run();
                } finally {
                    looper.scheduleNext();
                }
            }
            case 1 -> {
                UpdateHost scheduler = (UpdateHost) target;
                UpdateState level = (UpdateState) payload;
                scheduler.executor.execute(new UpdateDelivery(level, scheduler));
            }
            case 2 -> { // сборка записей журнала
                ComponentWrapper reservations = (ComponentWrapper) target;
                JSONArray parsed = (JSONArray) payload;
                // labels and actions are parallel lists: dialog item i maps to actions.get(i), so
                // every add to one must be paired with an add to the other, in the same order.
                java.util.ArrayList<String> labels = new java.util.ArrayList<>();
                java.util.ArrayList<Object> actions = new java.util.ArrayList<>();
                MapActivity ctx = (MapActivity) reservations.primary;

                // 1) добычи в очереди и отклонённые сервером
                org.json.JSONArray pendingBodies = new org.json.JSONArray();
                for (Object r : AnalyticsTracker.getQueuedActions(ctx, "harvest", false))
                    pendingBodies.put(((MapObjectRecord) r).data);
                for (int i = 0; i < pendingBodies.length(); i++) {
                    org.json.JSONObject b = pendingBodies.optJSONObject(i);
                    labels.add(DateFormat.format("dd.MM HH:mm",
                            b.optLong("harvested_at")) + " — " + ComponentWrapper.describeCard(b)
                            + "\n⏳ не отправлено");
                    // The last argument marks the source of the entry: 0 queued, 1 rejected, 2
                    // from the server.
                    actions.add(new ReservationDialogTask(reservations, b, 0));
                }
                org.json.JSONArray errs = RejectedHarvests.load(ctx);
                for (int i = 0; i < errs.length(); i++) {
                    org.json.JSONObject er = errs.optJSONObject(i);
                    org.json.JSONObject b = er.optJSONObject("body");
                    labels.add(DateFormat.format("dd.MM HH:mm",
                            b.optLong("harvested_at")) + " — " + ComponentWrapper.describeCard(b)
                            + "\n✖ отклонено: " + er.optString("error"));
                    // For rejected entries the whole error object is passed, not only its body, so
                    // the error text stays available.
                    actions.add(new ReservationDialogTask(reservations, er, 1));
                }

                // 2) записи с сервера
                for (int i = 0; parsed != null && i < parsed.length(); i++) {
                    org.json.JSONObject o = parsed.optJSONObject(i);
                    // isNull is true for a missing key as well as an explicit null, so both read
                    // as outside any ground.
                    String ground = o.isNull("ground_name") ? "вне угодий"
                            : o.optString("ground_name");
                    labels.add(DateFormat.format("dd.MM HH:mm",
                            o.optLong("harvested_at")) + " — " + ComponentWrapper.describeCard(o)
                            + "\n" + ground + (o.optBoolean("cancelled") ? "\n✖ отменена" : ""));
                    actions.add(new ReservationDialogTask(reservations, o, 2));
                }

                AlertDialogBuilder builder = new AlertDialogBuilder(ctx);
                DialogParams params = (DialogParams) builder.params;
                params.title = (parsed == null) ? "Журнал (нет связи)" : "Журнал добычи";
                builder.setPositiveButton("Закрыть", null);
                // With nothing to list, a message replaces the item list.
                if (labels.isEmpty())
                    params.message = "Добычи пока нет";
                else
                    builder.setItems(labels.toArray(new String[0]),
                            new GatherConfirmListener(3, actions));
                builder.show();
            }
            case 3 -> Toast.makeText((MapActivity) ((ComponentWrapper) target).primary,
                    (String) payload, Toast.LENGTH_LONG).show();
            case 4 -> {
                LoginActivity activity = (LoginActivity) target;
                Exception e = (Exception) payload;
                activity.progressBar.setVisibility(View.GONE);
                activity.submitButton.setEnabled(true);
                activity.switchModeButton.setEnabled(true);
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            case 5 -> { // предложение обновить границы угодий
                MapActivity activity = (MapActivity) target;
                ChangeSet listener = (ChangeSet) payload;
                // offeredChangesFingerprint is stored before the dialog is shown, so choosing
                // "Позже" still hides the same change set until its fingerprint changes.
                if (!activity.isFinishing()
                        && !listener.fingerprint().equals(MapActivity.offeredChangesFingerprint)) {
                    MapActivity.offeredChangesFingerprint = listener.fingerprint();
                    AlertDialogBuilder b = new AlertDialogBuilder(activity);
                    DialogParams params = (DialogParams) b.params;
                    params.title = "Обновление границ угодий";
                    HashSet removed = (HashSet) listener.removedIds;
                    StringBuilder sb = new StringBuilder();
                    for (Object item : (ArrayList) listener.changedGroups) {
                        JSONObject ground = (JSONObject) item;
                        Long localV = (Long) ((HashMap) listener.versions).get(
                                ground.optLong("id"));
                        sb.append("• ").append(
                                ground.optString("name", "Группа " + ground.optLong("id")));
                        // No local version means the group is not stored locally yet.
                        if (localV == null) {
                            sb.append(" — новые данные");
                        } else {
                            sb.append(" — версия ").append(localV).append(" → ")
                                    .append(ground.optLong("version"));
                        }
                        sb.append('\n');
                    }

                    if (!removed.isEmpty()) {
                        sb.append("• Удалено на сервере групп: ").append(removed.size())
                                .append('\n');
                    }

                    // trim drops the newline after the last bullet line.
                    params.message = "На сервере есть более новые данные:\n\n"
                            + sb.toString().trim() + "\n\nОбновить?";
                    b.setPositiveButton("Обновить", new DialogActionListener(
                            activity, listener, 4));
                    b.setNegativeButton("Позже", null);
                    b.show();
                }

            }
            case 6 -> {
                MapActivity activity = (MapActivity) target;
                SosEvent event = (SosEvent) payload;
                String msg;
                if (event.sentOnline) {
                    msg = "Сигнал отправлен. Его получили охотников поблизости: "
                            + event.recipients + (event.recipients == 0
                                    ? "\n\nРядом никого нет — звоните 112." : "");
                } else if (event.sentBySms) {
                    msg = "Интернета нет — сигнал отправлен по SMS. Через интернет он уйдёт, "
                            + "когда появится связь.";
                } else {
                    msg = StringUtil.concat(
                            new StringBuilder("Сигнал не отправлен: "), event.error,
                            "\n\nОн уйдёт, когда появится интернет. Звоните 112.");
                }
                AlertDialogBuilder b = new AlertDialogBuilder(activity);
                DialogParams params = (DialogParams) b.params;
                params.title = (event.sentOnline || event.sentBySms) ? "SOS отправлен" : "SOS не отправлен";
                params.message = msg;
                b.setNeutralButton("Позвонить 112", new ActionDialogListener(activity, 6));
                b.setPositiveButton("OK", null);
                // This follows the "OK" call, so when eventId > 0 the positive button is set a
                // second time and this is the later setting.
                if (event.eventId > 0) {
                    b.setPositiveButton("Открыть чат", new DialogActionListener(
                            activity, event, 5));
                }
                b.show();
                activity.reloadMarkers();
            }
            case 7 -> {
                MapActivity activity = (MapActivity) target;
                AppDialog dlg = (AppDialog) payload;
                String fetchError = null;
                // Only ApiException is caught; any other exception skips the UI task, the marker
                // reload and the border fetch.
                try {
                    BorderStore store = BorderStore.getInstance(activity);
                    store.applyChanges(store.fetchChanges());

                } catch (ApiException e) {
                    fetchError = e.getMessage();
                }

                // The result goes through runOnUiThread, so the fetch above may run off the UI
                // thread.
                activity.runOnUiThread(new DialogMessageTask(activity, dlg, fetchError, 1));
                activity.reloadMarkers();
                // Borders are fetched again only after changes were fetched and applied without
                // error.
                if (fetchError == null) {
                    activity.fetchBorders(false);
                }

            }

            case 8 -> Toast.makeText(((OfflineRegionCallback) target).context,
                    "Ошибка: " + (String) payload, Toast.LENGTH_LONG).show();
            case 9 -> {
                // для снимка карты здесь делать нечего
            }
            case 10 -> ((OfflineRegionListener) target).onError((OfflineRegionError) payload);
            case 11 -> ((OfflineRegionListener) target).onStatusChanged((OfflineRegionStatus) payload);
            case 12 -> ((AnalyticsTracker) target).setTypeface((Typeface) payload);
            case 13 -> { // сообщение пользователю
                SosActivity ctx = (SosActivity) target;
                String msg = (String) payload;
                Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
            }
            case 14 -> { // применить ответ сервера и обновить экран
                TaskRunnable callback = (TaskRunnable) target;
                JSONArray parsed = (JSONArray) payload;
                SosActivity activity = (SosActivity) callback.host;

                // A null response keeps the previous responders; the screen is refreshed either
                // way.
                if (parsed != null) activity.participants = parsed;
                activity.refreshEvent();
            }
            default -> { // проверка связи и обновление уведомления сервиса
                SosService s = (SosService) target;
                Context pc = (Context) payload;
                String status;
                try {
                    AnalyticsTracker.flushOutbox(pc);
                    SosAlarm.alert(pc, SosEventStore.pollEvents(pc, s.lastLocation));
                    status = "на связи";
                } catch (ApiException e) {
                    // Code 0 is read as no internet; in any failure the stored pending events are
                    // alarmed in place of the polled ones.
                    status = (e.code == 0)
                            ? "нет интернета — сигналы придут по SMS"
                            : e.getMessage();
                    SosAlarm.alert(pc, SosEventStore.loadPendingEvents(pc));
                }
                // без токена сервису нечего проверять — уведомление не показываем
                if (!ObjectHolder.getInstance(pc).hasToken()) s.stopSelf();
                else s.getSystemService(NotificationManager.class)
                        .notify(4, s.buildNotification(status));
            }
        }
    }
}
