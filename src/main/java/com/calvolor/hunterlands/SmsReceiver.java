/*
 * Handles incoming SMS in two formats and ignores all other text. The parts of a multi-part
 * message are joined, and the sender is taken from the first part. A message starting with HLGEO1;
 * carries a shared map object, which is dropped if it fails to parse or if an object is already
 * stored near its coordinates. Otherwise it is enriched with sender details, queued in the
 * sms_pending table, and announced by an in-app broadcast and a notification asking for consent. A
 * message starting with HLSOS# is accepted only from a number matching a configured SOS group; it
 * is parsed into an SOS event, stored if its id is new, and alerted unless already acknowledged.
 */
package com.calvolor.hunterlands;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.Collections;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HuntersDatabase;
import unnamed.LocationStore;
import unnamed.ObjectHolder;
import unnamed.Outbox;
import unnamed.SosAlarm;
import unnamed.SosEventStore;

public class SmsReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            // A null or empty array leaves the message unhandled.
            if (messages != null && messages.length != 0) {
                StringBuilder body = new StringBuilder();
                for (SmsMessage message : messages) {
                    // Long texts arrive split into parts, so the full body is rebuilt in order
                    // before any prefix test.
                    body.append(message.getMessageBody());
                }

                String text = body.toString();
                String sender = messages[0].getOriginatingAddress();
                JSONObject event;
                // The HLGEO1 branch runs while holding the Outbox class lock, so it does not
                // overlap other code that locks that class; the HLSOS branch below runs without
                // it.
                synchronized(Outbox.class) {
                    event = null;
                    if (text.startsWith("HLGEO1;")) {
                        JSONObject payload;
                        try {
                            // A payload that fails to parse is dropped with no record and no
                            // notification.
                            payload = Outbox.parsePayload(text);
                        } catch (IllegalArgumentException e) {
                            return;
                        } catch (JSONException e) {
                            return;
                        }

                        // An object already stored at this place is not offered again.
                        if (LocationStore.getInstance(context).hasNearbyObject(payload.optDouble("lat"), payload.optDouble("lon"))) {
                            return;
                        }

                        try {
                            // Display name priority: the name from getSenderName, then the
                            // payload's author field, then the raw number, then "неизвестный
                            // номер" when the number is null or empty. For example, with no name
                            // from getSenderName, an author "A" and a sender "+100", the result is
                            // "A".
                            String senderName = Outbox.getSenderName(context, sender);
                            // A null sender is stored as an empty string.
                            payload.put("sender", sender == null ? "" : sender);
                            if (senderName.isEmpty()) {
                                senderName = payload.optString("author");
                            }

                            String contactName = Outbox.getSenderName(context, sender);
                            String displayName = sender;
                            if (!contactName.isEmpty()) {
                                displayName = contactName;
                            } else if (senderName != null && !senderName.isEmpty()) {
                                displayName = senderName;
                            } else if (sender == null || sender.isEmpty()) {
                                displayName = "неизвестный номер";
                            }

                            payload.put("sender_name", displayName);
                            payload.put("received_at", System.currentTimeMillis());
                        } catch (JSONException e) {
                        }

                        // Reached even after a failed put, so the payload is stored with whatever
                        // fields were added before the failure.
                        ContentValues values = new ContentValues();
                        values.put("data", payload.toString());
                        // The object is queued as pending rather than stored in LocationStore.
                        HuntersDatabase.getDatabase(context).insert("sms_pending", null, values);
                        // setPackage limits the broadcast to receivers in this app.
                        context.sendBroadcast(new Intent("com.calvolor.hunterlands.SMS_SHARE_CHANGED")
                                .setPackage(context.getPackageName()).putExtra("kind", "object"));
                        Outbox.showNotification(context, "Метка по SMS от " + payload.optString("sender_name"), ObjectHolder.getInstance(context).getTypeDisplayName(payload.optString("type")) + ". Требуется ваше согласие.");
                        return;
                    }
                }

                // Reached only for text without the HLGEO1; prefix, since every path through that
                // branch returns.
                if (text.startsWith("HLSOS#")) {
                    String senderDigits = "";
                    if (sender != null) {
                        // Non-digits are removed, so "+1 (555) 010-2030" becomes "15550102030".
                        senderDigits = sender.replaceAll("\\D+", "");
                    }

                    // Senders with fewer than five digits, such as senders made only of letters,
                    // are never matched against groups.
                    if (senderDigits.length() >= 5) {
                        // sos_groups is stored as a JSON array string; the default "[]" has no
                        // groups, so nothing matches.
                        JSONArray groups = ObjectHolder.parseArray(((SharedPreferences) ObjectHolder.getInstance(context).target).getString("sos_groups", "[]"));
                        for (int i = 0; i < groups.length(); i++) {
                            JSONObject group = groups.optJSONObject(i);
                            String groupDigits;
                            if (group.isNull("sms_number")) {
                                groupDigits = "";
                            } else {
                                String number = group.optString("sms_number");
                                if (number == null) {
                                    groupDigits = "";
                                } else {
                                    groupDigits = number.replaceAll("\\D+", "");
                                }
                            }

                            if (groupDigits.length() >= 5) {
                                // Numbers are compared by their last ten digits.
                                if (groupDigits.length() > 10) {
                                    groupDigits = groupDigits.substring(groupDigits.length() - 10);
                                }

                                // Both sides keep at most their last ten digits. A group number
                                // "15550102030" becomes "5550102030" and equals a sender
                                // "5550102030", so a leading country code on only one side still
                                // matches.
                                if (groupDigits.equals(senderDigits.length() > 10 ? senderDigits.substring(senderDigits.length() - 10) : senderDigits)) {
                                    LinkedHashMap kindNames = SosEventStore.kindLabels;
                                    String userName = "";
                                    String trimmed = text.trim();
                                    if (trimmed.startsWith("HLSOS#")) {
                                        // Format: HLSOS#id;kind;lat;lon;seconds[ ...!user name]
                                        String[] parts = trimmed.substring(6).split(" ", 2);
                                        String[] fields = parts[0].split(";");
                                        // Fewer than five fields, or a kind missing from
                                        // kindLabels, leaves event null, so nothing is stored or
                                        // alerted.
                                        if (fields.length >= 5 && kindNames.containsKey(fields[1])) {
                                            try {
                                                // Any of the parses below can throw
                                                // NumberFormatException, which leaves event null.
                                                long id = Long.parseLong(fields[0]);
                                                String tail = parts.length > 1 ? parts[1] : "";
                                                int nameStart = tail.indexOf('!');
                                                String kind = fields[1];
                                                Object kindName = kindNames.get(kind);
                                                double lat = Double.parseDouble(fields[2]);
                                                double lon = Double.parseDouble(fields[3]);
                                                // The SMS carries seconds, while stored times are in
                                                // milliseconds.
                                                long happenedAt = Long.parseLong(fields[4]) * 1000L;
                                                if (nameStart >= 0) {
                                                    // Everything after the first "!" in the tail,
                                                    // trimmed, becomes the user name; with no "!" it
                                                    // stays empty.
                                                    userName = tail.substring(nameStart + 1).trim();
                                                }

                                                JSONObject sosEvent = LocationStore.buildJsonObject(new Object[]{
                                                        "id", id,
                                                        "kind", kind,
                                                        "kind_name", kindName,
                                                        "lat", lat,
                                                        "lon", lon,
                                                        "happened_at", happenedAt,
                                                        "status", "open",
                                                        "via_sms", Boolean.TRUE,
                                                        "user_name", userName,
                                                        "acknowledged", Boolean.FALSE});
                                                SQLiteDatabase database = HuntersDatabase.getDatabase(context);
                                                // Deduplicates by id: a repeated SMS with a known id
                                                // neither overwrites the stored event nor adds a log
                                                // entry, but it still reaches the alert check.
                                                if (HuntersDatabase.queryLong(database, "SELECT COUNT(*) FROM sos_events WHERE id = ?", new String[]{String.valueOf(id)}) == 0L) {
                                                    SosEventStore.saveEvent(context, sosEvent);
                                                    SosEventStore.insertLog(context, id, null, "received", "по SMS: " + (String) kindNames.get(fields[1]));
                                                }

                                                event = sosEvent;
                                            } catch (NumberFormatException e) {
                                            }
                                        }
                                    }

                                    // The flag comes from SosEventStore.loadEvent, not the parsed
                                    // event, whose acknowledged is always false. A repeated SMS
                                    // alerts again until the event is acknowledged.
                                    if (event != null && !SosEventStore.loadEvent(context, event.optLong("id")).optBoolean("acknowledged")) {
                                        // The stored event, re-read by id, is passed as a
                                        // one-element list.
                                        SosAlarm.alert(context, Collections.singletonList(SosEventStore.loadEvent(context, event.optLong("id"))));
                                    }

                                    // Returns after the first group whose number matches, whether
                                    // or not parsing succeeded, so later groups are not checked.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
