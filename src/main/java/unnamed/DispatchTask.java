/*
 * Packs many small jobs into one Runnable, so a caller can post any of them to a thread or
 * executor with just an int selector and two untyped slots. run() switches on kind, casts target
 * and payload to the types that branch expects, and then does one of several things: runs a queued
 * command, shows a dialog or toast, forwards an offline-map callback, or does network work and
 * reports the result. If a kind is paired with the wrong objects, the cast throws
 * ClassCastException when the task runs, not when it is built. Branch 7 hands its dialog update to
 * runOnUiThread, so it can run off the UI thread.
 */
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
     * Values 0 to 14 have their own branches, and any other value falls to the default branch,
     * which expects a service and a Context.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * The arguments come in the order target, payload, kind, which differs from the field order;
     * all three fields are final, so a built task always does the same job.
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
                // The finally block calls scheduleNext even when the command throws, so one
                // failing command does not stall later queued ones; the exception still propagates
                // after scheduleNext returns.
                SequentialRunner runner = (SequentialRunner) target;
                Runnable command = (Runnable) payload;
                try {
                    command.run();
                } finally {
                    runner.scheduleNext();
                }
            }
            case 1 -> {
                UpdateHost host = (UpdateHost) target;
                UpdateState state = (UpdateState) payload;
                // The state is not delivered here; it is wrapped with the host in an
                // UpdateDelivery and runs on whatever thread the host's executor uses.
                host.executor.execute(new UpdateDelivery(state, host));
            }
            case 2 -> { // сборка записей журнала
                ComponentWrapper wrapper = (ComponentWrapper) target;
                JSONArray parsed = (JSONArray) payload;
                ArrayList<String> labels = new ArrayList<>();
                ArrayList<Object> actions = new ArrayList<>();
                // wrapper.primary must be the MapActivity; it is the context for the outbox
                // lookup, the stored rejections and the dialog.
                MapActivity ctx = (MapActivity) wrapper.primary;

                // 1) добычи в очереди и отклонённые сервером
                JSONArray pendingBodies = new JSONArray();
                // labels and actions grow in step, so the label at index i and the action at index
                // i describe the same entry, and the listener later receives them in that order.
                for (Object r : Outbox.getQueuedActions(ctx, "harvest", false))
                    pendingBodies.put(((OutboxRecord) r).data);
                for (int i = 0; i < pendingBodies.length(); i++) {
                    JSONObject body = pendingBodies.optJSONObject(i);
                    // harvested_at is read as epoch milliseconds; when it is absent, optLong gives
                    // 0, which formats as the epoch instead of failing.
                    labels.add(DateFormat.format("dd.MM HH:mm",
                            body.optLong("harvested_at")) + " — " + ComponentWrapper.describeCard(body)
                            + "\n⏳ не отправлено");
                    actions.add(new HarvestDialogTask(wrapper, body, 0));
                }
                JSONArray errs = RejectedHarvests.load(ctx);
                for (int i = 0; i < errs.length(); i++) {
                    JSONObject er = errs.optJSONObject(i);
                    // Each rejected entry keeps the original body under "body" and the server text
                    // under "error"; the whole entry, not just the body, goes to mode 1.
                    JSONObject body = er.optJSONObject("body");
                    labels.add(DateFormat.format("dd.MM HH:mm",
                            body.optLong("harvested_at")) + " — " + ComponentWrapper.describeCard(body)
                            + "\n✖ отклонено: " + er.optString("error"));
                    actions.add(new HarvestDialogTask(wrapper, er, 1));
                }

                // 2) записи с сервера
                for (int i = 0; parsed != null && i < parsed.length(); i++) {
                    JSONObject o = parsed.optJSONObject(i);
                    String ground = o.isNull("ground_name") ? "вне угодий"
                            : o.optString("ground_name");
                    labels.add(DateFormat.format("dd.MM HH:mm",
                            o.optLong("harvested_at")) + " — " + ComponentWrapper.describeCard(o)
                            + "\n" + ground + (o.optBoolean("cancelled") ? "\n✖ отменена" : ""));
                    actions.add(new HarvestDialogTask(wrapper, o, 2));
                }

                AlertDialogBuilder builder = new AlertDialogBuilder(ctx);
                DialogParams params = builder.params;
                // The title depends only on whether server data arrived, even when local entries
                // exist.
                params.title = (parsed == null) ? "Журнал (нет связи)" : "Журнал добычи";
                builder.setPositiveButton("Закрыть", null);
                // With no entries at all, a plain message replaces the item list, and the dialog
                // shows only the close button.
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
                // Restores the login form after a failure: the spinner is hidden, both buttons are
                // enabled again, and the exception message is shown.
                activity.progressBar.setVisibility(View.GONE);
                activity.submitButton.setEnabled(true);
                activity.switchModeButton.setEnabled(true);
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            case 5 -> { // предложение обновить границы угодий
                MapActivity activity = (MapActivity) target;
                ChangeSet changes = (ChangeSet) payload;
                // offeredChangesFingerprint is stored before the dialog is shown, so choosing
                // "Позже" still hides the same change set until its fingerprint changes.
                if (!activity.isFinishing()
                        && !changes.fingerprint().equals(MapActivity.offeredChangesFingerprint)) {
                    MapActivity.offeredChangesFingerprint = changes.fingerprint();
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    DialogParams params = builder.params;
                    params.title = "Обновление границ угодий";
                    // versions is keyed by boxed Long ids; get is called with
                    // ground.optLong("id"), which autoboxes to Long, so a missing key gives null
                    // and prints "new data". For example, local 3 and server 5 prints "version 3 →
                    // 5", and a group with no name prints as "Group 12".
                    HashSet removed = (HashSet) changes.removedIds;
                    StringBuilder sb = new StringBuilder();
                    for (Object item : (ArrayList) changes.changedGroups) {
                        JSONObject ground = (JSONObject) item;
                        Long localVersion = (Long) ((HashMap) changes.versions).get(
                                ground.optLong("id"));
                        sb.append("• ").append(
                                ground.optString("name", "Группа " + ground.optLong("id")));
                        if (localVersion == null) {
                            sb.append(" — новые данные");
                        } else {
                            sb.append(" — версия ").append(localVersion).append(" → ")
                                    .append(ground.optLong("version"));
                        }
                        sb.append('\n');
                    }

                    // Removed groups are only counted, not named.
                    if (!removed.isEmpty()) {
                        sb.append("• Удалено на сервере групп: ").append(removed.size())
                                .append('\n');
                    }

                    // trim drops the newline after the last bullet, so exactly one blank line
                    // comes before the question.
                    params.message = "На сервере есть более новые данные:\n\n"
                            + sb.toString().trim() + "\n\nОбновить?";
                    // Only "Обновить" acts, through mode 4 with the whole change set; "Позже" has
                    // a null listener and just closes the dialog.
                    builder.setPositiveButton("Обновить", new DialogActionListener(
                            activity, changes, 4));
                    builder.setNegativeButton("Позже", null);
                    builder.show();
                }

            }
            case 6 -> {
                MapActivity activity = (MapActivity) target;
                SosEvent event = (SosEvent) payload;
                String msg;
                // An online send wins over SMS. When it reached 0 recipients, advice to call 112
                // is appended; for example, 3 recipients shows just the count.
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
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                DialogParams params = builder.params;
                params.title = (event.sentOnline || event.sentBySms) ? "SOS отправлен" : "SOS не отправлен";
                params.message = msg;
                // The call button is added on every outcome, including success.
                builder.setNeutralButton("Позвонить 112", new ActionDialogListener(activity, 6));
                builder.setPositiveButton("OK", null);
                // This follows the "OK" call, so when eventId > 0 the positive button is set a
                // second time and this is the later setting.
                if (event.eventId > 0) {
                    builder.setPositiveButton("Открыть чат", new DialogActionListener(
                            activity, event, 5));
                }
                builder.show();
                // Markers are reloaded right after the dialog is shown, whatever the outcome.
                activity.reloadMarkers();
            }
            case 7 -> {
                MapActivity activity = (MapActivity) target;
                AppDialog dialog = (AppDialog) payload;
                String fetchError = null;
                try {
                    // Only ApiException is caught; any other exception escapes run and skips the
                    // dialog update. A null fetchError means success.
                    BorderStore store = BorderStore.getInstance(activity);
                    store.applyChanges(store.fetchChanges());

                } catch (ApiException e) {
                    fetchError = e.getMessage();
                }

                // The dialog is updated through mode 1 on the UI thread, while the markers are
                // reloaded from this thread in both cases; the borders are fetched again only
                // after a successful apply.
                activity.runOnUiThread(new DialogMessageTask(activity, dialog, fetchError, 1));
                activity.reloadMarkers();
                if (fetchError == null) {
                    activity.fetchBorders(false);
                }

            }

            // The payload goes through string concatenation, so a null error prints as "null"
            // instead of throwing.
            case 8 -> Toast.makeText(((OfflineRegionCallback) target).context,
                    "Ошибка: " + payload, Toast.LENGTH_LONG).show();
            // Kind 9 does nothing on purpose, so this branch should stay empty.
            case 9 -> {
                // для снимка карты здесь делать нечего
            }
            case 10 -> ((OfflineRegionListener) target).onError((OfflineRegionError) payload);
            case 11 -> ((OfflineRegionListener) target).onStatusChanged((OfflineRegionStatus) payload);
            case 12 -> ((Outbox) target).setTypeface((Typeface) payload);
            case 13 -> { // сообщение пользователю
                SosActivity ctx = (SosActivity) target;
                String msg = (String) payload;
                Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
            }
            case 14 -> { // применить ответ сервера и обновить экран
                TaskRunnable callback = (TaskRunnable) target;
                JSONArray parsed = (JSONArray) payload;
                SosActivity activity = (SosActivity) callback.host;

                // A null response keeps the previous participants, but the screen is still
                // refreshed.
                if (parsed != null) activity.participants = parsed;
                activity.refreshEvent();
            }
            default -> { // проверка связи и обновление уведомления сервиса
                // The outbox is flushed before polling, so an ApiException from the flush skips
                // the poll. In both paths the token is checked last: without one the service stops
                // itself, and otherwise notification 4 is re-posted with the new status, which
                // replaces the earlier notification with that id.
                SosService service = (SosService) target;
                Context context = (Context) payload;
                String status;
                try {
                    Outbox.flushOutbox(context);
                    SosAlarm.alert(context, SosEventStore.pollEvents(context, service.lastLocation));
                    status = "на связи";
                } catch (ApiException e) {
                    // Code 0 is read as no internet; in any failure the stored pending events are
                    // alarmed in place of the polled ones.
                    status = (e.code == 0)
                            ? "нет интернета — сигналы придут по SMS"
                            : e.getMessage();
                    SosAlarm.alert(context, SosEventStore.loadPendingEvents(context));
                }
                // без токена сервису нечего проверять — уведомление не показываем
                if (!ObjectHolder.getInstance(context).hasToken()) service.stopSelf();
                else service.getSystemService(NotificationManager.class)
                        .notify(4, service.buildNotification(status));
            }
        }
    }
}
