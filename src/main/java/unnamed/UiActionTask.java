/*
 * Runnable that carries one of five actions, chosen by kind, with four loosely typed fields that
 * each branch casts back to the types it needs. Kind 0 writes validity-range labels onto two
 * buttons. Kinds 1 and 2 build multi-choice dialogs over phone contacts and recorded tracks. Kind
 * 3 creates an SOS event: it stores it in the outbox, posts it to the server, and falls back to an
 * SMS to the local group's number when the server is unreachable or failing. Any other kind texts
 * a place to each chosen contact. Kind 3 and the default hand their outcome back through
 * runOnUiThread.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.os.Build;
import android.telephony.SmsManager;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.Button;

import com.calvolor.hunterlands.MapActivity;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UiActionTask implements Runnable {
    /**
     * Selects the branch of run. The first constructor always sets 0; the second takes kind from
     * its caller.
     */
    public final int kind;
    /**
     * A Button for kind 0 and a MapActivity for every other kind. The meaning of data, secondary
     * and extra also depends on kind.
     */
    public final KeyEvent.Callback primary;
    public final Object data;
    public final Object secondary;
    public final Object extra;

    /**
     * The date arrays are read only at index 0, and only when run executes. A value stored there
     * after construction is therefore the one shown.
     */
    public UiActionTask(Button fromButton, String[] fromDate, Button toButton, String[] toDate) {
        this.kind = 0;
        this.primary = fromButton;
        this.data = fromDate;
        this.secondary = toButton;
        this.extra = toDate;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Button fromButton = (Button) primary;
                String[] fromDate = (String[]) data;
                Button toButton = (Button) secondary;
                String[] toDate = (String[]) extra;
                String fromText;
                // An empty string at index 0 means no date is set; a null there would throw.
                if (fromDate[0].isEmpty()) {
                    fromText = "Действует с: не указано";
                } else {
                    fromText = "Действует с: " + ComponentWrapper.formatDate(fromDate[0]);
                }
                fromButton.setText(fromText);
                // The end label uses a different empty-state wording from the start label;
                // otherwise both use ComponentWrapper.formatDate.
                toButton.setText(toDate[0].isEmpty() ? "Действует по: выбрать" : "Действует по: " + ComponentWrapper.formatDate(toDate[0]));
                return;
            case 1:
                MapActivity activity = (MapActivity) primary;
                ArrayList contacts = (ArrayList) secondary;
                String dialogTitle = (String) data;
                TeamCreateTask teamCreateTask = (TeamCreateTask) extra;
                // With no contacts, only a message is shown and no dialog is built.
                if (contacts.isEmpty()) {
                    activity.showMessage("В телефонной книге нет контактов с номерами");
                } else {
                    // Each item shows the name, then the phone on a second line. contactChecked
                    // starts all false.
                    String[] contactItems = new String[contacts.size()];
                    boolean[] contactChecked = new boolean[contacts.size()];
                    for (int index = 0; index < contacts.size(); index++) {
                        Contact phoneContact = (Contact) contacts.get(index);
                        contactItems[index] = phoneContact.name + "\n" + phoneContact.phone;
                    }
                    AlertDialogBuilder contactDialog = new AlertDialogBuilder(activity);
                    DialogParams contactParams = contactDialog.params;
                    contactParams.title = dialogTitle;
                    // The same contactChecked array goes to the multi-choice listener, the dialog
                    // params and the positive-button listener.
                    CheckedItemsListener contactListener = new CheckedItemsListener(contactChecked, 0);
                    contactParams.items = contactItems;
                    contactParams.multiChoiceListener = contactListener;
                    contactParams.checkedItems = contactChecked;
                    contactParams.multiChoice = true;
                    // The positive button hands the contact list, the checked array and
                    // teamCreateTask to MapDialogConfirmListener.
                    contactDialog.setPositiveButton("Отправить", new MapDialogConfirmListener(activity, contacts, contactChecked, teamCreateTask, 2));
                    contactDialog.setNegativeButton("Отмена", null);
                    contactDialog.show();
                }
                return;
            case 2:
                MapActivity mapActivity = (MapActivity) primary;
                ArrayList tracks = (ArrayList) secondary;
                String titleSuffix = (String) data;
                // Uids of tracks to tick in advance. Each track's uid is looked up here to set its
                // initial checkbox.
                HashSet selectedIds = (HashSet) extra;
                // titleSuffix is appended to both the empty-list message and the dialog title.
                if (tracks.isEmpty()) {
                    mapActivity.showMessage("Записанных треков нет" + titleSuffix);
                    return;
                }
                String[] trackItems = new String[tracks.size()];
                boolean[] trackChecked = new boolean[tracks.size()];
                for (int trackIndex = 0; trackIndex < tracks.size(); trackIndex++) {
                    OwnTrack track = (OwnTrack) tracks.get(trackIndex);
                    // Status order: an active track reads as recording even if it is uploaded.
                    // Otherwise, uploaded takes priority over stored on the phone.
                    String status = track.active ? "идёт запись" : track.uploaded ? "на сервере" : "на телефоне";
                    StringBuilder sb = new StringBuilder();
                    String trackTitle = track.title;
                    // A null or empty title falls back to a generic label.
                    if (trackTitle == null || trackTitle.isEmpty()) {
                        trackTitle = "Трек";
                    }
                    sb.append(trackTitle);
                    sb.append(" — ");
                    // The item is the title, a dash and the start time as day.month.year
                    // hour:minute, then on a second line the status and the point count. A track
                    // with 120 points ends with ", точек: 120".
                    sb.append(DateFormat.format("dd.MM.yy HH:mm", track.startedAt));
                    sb.append("\n");
                    sb.append(status);
                    sb.append(", точек: ");
                    sb.append(track.pointCount);
                    trackItems[trackIndex] = sb.toString();
                    trackChecked[trackIndex] = selectedIds.contains(track.uid);
                }
                AlertDialogBuilder trackDialog = new AlertDialogBuilder(mapActivity);
                String trackDialogTitle = "Мои треки" + titleSuffix;
                DialogParams trackParams = trackDialog.params;
                trackParams.title = trackDialogTitle;
                CheckedItemsListener trackListener = new CheckedItemsListener(trackChecked, 1);
                trackParams.items = trackItems;
                trackParams.multiChoiceListener = trackListener;
                trackParams.checkedItems = trackChecked;
                trackParams.multiChoice = true;
                // Both buttons get the same tracks and checked array; they differ only in the
                // trailing int passed to TrackDialogClickListener.
                trackDialog.setPositiveButton("Показать", new TrackDialogClickListener(mapActivity, tracks, trackChecked, 0));
                trackDialog.setNeutralButton("Удалить выбранные", new TrackDialogClickListener(mapActivity, tracks, trackChecked, 1));
                trackDialog.setNegativeButton("Отмена", null);
                trackDialog.show();
                return;
            case 3:
                MapActivity sosSender = (MapActivity) primary;
                String sosKind = (String) secondary;
                Location location = (Location) data;
                String note = (String) extra;
                // This random id links the outbox entry, the log rows, the server payload and the
                // SMS text of this one event.
                String uuid = UUID.randomUUID().toString();
                long happenedAt = System.currentTimeMillis();
                Double latValue = location.getLatitude();
                Double lonValue = location.getLongitude();
                // Accuracy is null when the location fix carries none.
                Float accuracy = location.hasAccuracy() ? Float.valueOf(location.getAccuracy()) : null;
                // Alternating key/value pairs that LocationStore.buildJsonObject turns into the
                // request body.
                Object[] fields = new Object[]{"uid", uuid, "kind", sosKind, "lat", latValue, "lon", lonValue, "accuracy", accuracy, "happened_at", Long.valueOf(happenedAt), "note", note};
                JSONObject payload = LocationStore.buildJsonObject(fields);
                // The event is queued before the network call, so a record exists if the post
                // fails. It is removed on success or on a final error, and left in place on the
                // SMS fallback path.
                long outboxId = Outbox.enqueue(sosSender, "sos", "sos_create", uuid, payload);
                // Locale.US keeps a dot as the decimal separator, so the log detail ends like ",
                // 55.751244, 37.618423" whatever the device locale.
                SosEventStore.insertLog(sosSender, 0, uuid, "create", (String) SosEventStore.kindLabels.get(sosKind) + String.format(Locale.US, ", %.6f, %.6f", new Object[]{Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude())}));
                SosEvent sosEvent;
                try {
                    JSONObject response = ApiClient.post(sosSender, "sos_create", payload);
                    // On success, the outbox entry is dropped and the response is recorded. The
                    // event id defaults to 0 when the response has no event object.
                    Outbox.remove(sosSender, outboxId);
                    SosEventStore.recordSent(sosSender, uuid, response);
                    JSONObject event = response.optJSONObject("event");
                    sosEvent = new SosEvent(true, false, response.optInt("notified"), null, event == null ? 0 : event.optLong("id"));
                } catch (ApiException e) {
                    // Code 0 or any 5xx code leads to the SMS fallback. Other codes, for example
                    // 400 or 403, are treated as final errors in the else branch.
                    if (e.code == 0 || e.code >= 500) {
                        // No connection: fall back to an SMS to the number of the group whose border contains the location
                        double lat = location.getLatitude();
                        double lon = location.getLongitude();
                        JSONArray sosGroups = ObjectHolder.parseArray(
                                ((SharedPreferences) ObjectHolder.getInstance(sosSender).target).getString("sos_groups", "[]"));
                        BorderStore borderStore = BorderStore.getInstance(sosSender);
                        // Latitude and longitude each appear twice to fill the min/max
                        // bounding-box test, which cheaply prefilters type-1 borders before the
                        // exact polygon check.
                        String[] queryArgs = new String[]{String.valueOf(lat), String.valueOf(lat), String.valueOf(lon), String.valueOf(lon)};
                        Cursor cursor = HuntersDatabase.getDatabase(borderStore.appContext).rawQuery(
                                "SELECT id, group_id, points, (max_lat - min_lat) * (max_lon - min_lon) AS area" +
                                        " FROM borders WHERE type = 1 AND min_lat <= ? AND max_lat >= ? AND min_lon <= ? AND max_lon >= ?",
                                queryArgs);
                        long groupId;
                        try {
                            groupId = -1;
                            // Keeps the containing border with the smallest bounding-box area, so
                            // a small border nested in a larger one wins. With areas 4.0 and 0.5
                            // both containing the point, 0.5 is chosen. groupId stays -1 if no
                            // polygon contains the point.
                            double smallestArea = Double.MAX_VALUE;
                            while (cursor.moveToNext()) {
                                // A row whose box is not smaller than the best match so far is
                                // skipped before its points are parsed.
                                if (cursor.getDouble(3) < smallestArea) {
                                    try {
                                        // points is an array of [lat, lon] pairs. A row with
                                        // malformed JSON is skipped and does not stop the scan.
                                        JSONArray points = new JSONArray(cursor.getString(2));
                                        double[] lats = new double[points.length()];
                                        double[] lons = new double[points.length()];
                                        for (int i = 0; i < points.length(); i++) {
                                            lats[i] = points.getJSONArray(i).getDouble(0);
                                            lons[i] = points.getJSONArray(i).getDouble(1);
                                        }
                                        if (new Border(cursor.getString(0), 1, "", lats, lons).contains(lat, lon)) {
                                            groupId = cursor.getLong(1);
                                            smallestArea = cursor.getDouble(3);
                                        }
                                    } catch (JSONException ignored) {
                                    }
                                }
                            }
                        } catch (Throwable failure) {
                            // On failure, the cursor is closed and any close error is attached as
                            // suppressed before the original is rethrown. On the normal path, it
                            // is closed just below.
                            if (cursor != null) {
                                try {
                                    cursor.close();
                                } catch (Throwable closeFailure) {
                                    failure.addSuppressed(closeFailure);
                                }
                            }
                            throw failure;
                        }
                        cursor.close();
                        String smsNumber = null;
                        String fallbackNumber = null;
                        // Prefers the number of the matched group. Otherwise, the first group in
                        // the array with a non-empty number is used. When groupId is -1, only a
                        // group whose id is -1 could match.
                        for (int i = 0; i < sosGroups.length(); i++) {
                            JSONObject group = sosGroups.optJSONObject(i);
                            String number = group.isNull("sms_number") ? null : group.optString("sms_number");
                            if (number != null && !number.isEmpty()) {
                                if (group.optLong("id") == groupId) {
                                    smsNumber = number;
                                    break;
                                } else if (fallbackNumber == null) {
                                    fallbackNumber = number;
                                }
                            }
                        }
                        if (smsNumber == null) {
                            smsNumber = fallbackNumber;
                        }
                        String error;
                        if (smsNumber == null) {
                            error = "Нет интернета, а номер для SMS-сигналов в этой местности не задан";
                        } else if (TypeUtils.checkPermission(sosSender, "android.permission.SEND_SMS") != PackageManager.PERMISSION_GRANTED) {
                            error = "Нет интернета, а отправка SMS не разрешена приложению";
                        } else {
                            // Semicolon-separated fields: kind, latitude, longitude, time in whole
                            // seconds and the uuid. happenedAt 12345678 ms gives 12345.
                            String smsText = String.format(Locale.US, "HLSOS;%s;%.6f;%.6f;%d;%s",
                                    sosKind, location.getLatitude(), location.getLongitude(), happenedAt / 1000, uuid);
                            try {
                                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? sosSender.getSystemService(SmsManager.class) : SmsManager.getDefault())
                                        .sendTextMessage(smsNumber, null, smsText, PendingIntent.getBroadcast(
                                                sosSender, 0, new Intent("com.calvolor.hunterlands.SOS_SMS_SENT")
                                                        .setPackage(sosSender.getPackageName()), PendingIntent.FLAG_IMMUTABLE), null);
                                error = null;
                            } catch (RuntimeException sendFailure) {
                                // A send failure becomes the error text instead of escaping run,
                                // so the event is still logged and reported.
                                error = "Не удалось отправить SMS: " + sendFailure.getMessage();
                            }
                        }
                        // A failed fallback is logged as queued, in line with the outbox entry
                        // that is kept for it.
                        if (error == null) {
                            SosEventStore.insertLog(sosSender, 0, uuid, "sms", "сигнал отправлен по SMS");
                            sosEvent = new SosEvent(false, true, 0, null, 0);
                        } else {
                            SosEventStore.insertLog(sosSender, 0, uuid, "queued", error);
                            sosEvent = new SosEvent(false, false, 0, error, 0);
                        }
                    } else {
                        // On a final error, the outbox entry is removed so it is not kept for
                        // later, and the server's message is reported.
                        Outbox.remove(sosSender, outboxId);
                        SosEventStore.insertLog(sosSender, 0, uuid, "error", e.getMessage());
                        sosEvent = new SosEvent(false, false, 0, e.getMessage(), 0);
                    }
                }
                // The outcome goes to the UI thread through DispatchTask with tag 6.
                sosSender.runOnUiThread(new DispatchTask(sosSender, sosEvent, 6));
                return;
            default:
                MapActivity markerSender = (MapActivity) primary;
                ArrayList recipients = (ArrayList) secondary;
                JSONObject place = (JSONObject) data;
                String senderName = (String) extra;
                // Sends to each recipient in order, counting successes and keeping only the most
                // recent error text.
                int size = recipients.size();
                int recipientIndex = 0;
                int sent = 0;
                String lastError = null;
                while (recipientIndex < size) {
                    String phone = ((Contact) recipients.get(recipientIndex)).phone;
                    recipientIndex++;
                    // The message is rebuilt for every recipient, but from the same place data, so
                    // each contact gets identical text.
                    String placeType = place.optString("type", "other");
                    String placeTitle = place.optString("title");
                    if (placeTitle.isEmpty()) {
                        // An empty title is replaced by the display name of the place type.
                        placeTitle = ObjectHolder.getInstance(markerSender).getTypeDisplayName(placeType);
                    }
                    // Fields are separated by ';'. Title, description and trimmed sender name are
                    // Base64-encoded from UTF-8, so a ';' or line break in the text cannot split a
                    // field.
                    String message = CollectionUtil.newBuilder("HLGEO1;", placeType, ";").append(String.format(Locale.US, "%.6f;%.6f",
                            new Object[]{Double.valueOf(place.optDouble("lat")), Double.valueOf(place.optDouble("lon"))})).append(";").append(Base64.encodeToString(placeTitle.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)).append(";").append(Base64.encodeToString(place.optString("description").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)).append(";").append(Base64.encodeToString(senderName.trim().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)).toString();
                    String sendError;
                    if (TypeUtils.checkPermission(markerSender, "android.permission.SEND_SMS") != PackageManager.PERMISSION_GRANTED) {
                        sendError = "Отправка SMS не разрешена приложению";
                    } else {
                        try {
                            SmsManager smsManager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? markerSender.getSystemService(SmsManager.class) : SmsManager.getDefault();
                            // getSystemService can return null, which is reported as SMS being
                            // unavailable instead of throwing.
                            if (smsManager == null) {
                                sendError = "SMS на этом устройстве недоступны";
                            } else {
                                // divideMessage splits long text into SMS-sized parts. The
                                // multipart call is used only when there is more than one part.
                                ArrayList<String> parts = smsManager.divideMessage(message);
                                if (parts.size() > 1) {
                                    smsManager.sendMultipartTextMessage(phone, null, parts, null, null);
                                    sendError = null;
                                } else {
                                    smsManager.sendTextMessage(phone, null, message, null, null);
                                    sendError = null;
                                }
                            }
                        } catch (RuntimeException e) {
                            // An exception message is appended after a colon only when there is
                            // one.
                            sendError = "Не удалось отправить SMS" + (e.getMessage() == null ? "" : ": " + e.getMessage());
                        }
                    }
                    if (sendError == null) {
                        sent++;
                    } else {
                        lastError = sendError;
                    }
                }
                // If every send succeeded, a count message is shown. Otherwise the text reads like
                // "Передано: 2 из 3", with the last error on a new line. With no recipients, sent
                // and size are both 0, so the all-sent message is shown.
                String resultText = sent == recipients.size() ? CollectionUtil.withCount(sent, "Метка передана для отправки по SMS: ") : "Передано: " + sent + " из " + recipients.size() + (lastError != null ? "\n" + lastError : "");
                markerSender.runOnUiThread(new ShowMessageTask(markerSender, resultText, 2));
                return;
        }
    }

    /**
     * General constructor for kinds 1 and up. The caller supplies the objects that the chosen
     * branch will cast.
     */
    public UiActionTask(MapActivity activity, Serializable secondary, Object data, Object extra, int kind) {
        this.kind = kind;
        this.primary = activity;
        this.secondary = secondary;
        this.data = data;
        this.extra = extra;
    }
}
