/*
 * Runnable that packs many unrelated jobs into one class: kind picks a branch in run, and the
 * three untyped slots are cast to that branch's argument types. Kinds 0 to 9 have their own cases,
 * and any other kind runs the SOS-close default. Callers must pass objects that match the chosen
 * branch's casts, or run throws ClassCastException. Several branches do their work on the calling
 * thread and post results back with runOnUiThread, while cases 0 and 5 touch views and dialogs
 * directly.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.provider.ContactsContract;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;

import com.calvolor.hunterlands.BorderGuardService;
import com.calvolor.hunterlands.LoginActivity;
import com.calvolor.hunterlands.MapActivity;
import com.calvolor.hunterlands.SosActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import org.maplibre.android.offline.OfflineManager;
import org.maplibre.android.offline.OfflineRegion;
import org.maplibre.android.storage.FileSource;

public final class SwitchRunnable implements Runnable {

    /**
     * Selects the branch in run; 0 through 9 have explicit cases and every other value falls to
     * the default branch.
     */
    public final int kind;

    /**
     * Argument slots whose meaning and type depend on kind; each branch casts them itself.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    /**
     * kind comes last, after the three argument slots.
     */
    public SwitchRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ViewGroup viewGroup = (ViewGroup) this.first;
                View view = (View) this.second;
                ViewAnimationEffect effect = (ViewAnimationEffect) this.third;
                Intrinsics.checkNotNullParameter("$container", viewGroup);
                Intrinsics.checkNotNullParameter("this$0", effect);
                // The container stops keeping the view for its animation, and only after that is
                // the effect reported complete to its operation.
                viewGroup.endViewTransition(view);
                ((EffectOperation) effect.info.operation).completeEffect(effect);
                return;
            }
            case 1: {
                BorderStore store = (BorderStore) this.first;
                Outbox callback = (Outbox) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                try {
                    // Looks up the default font-provider config from the application context. A
                    // null result is turned into an exception so that the single catch path
                    // reports it.
                    BaseEmojiConfig config = TypeUtils.createDefaultConfig(
                            store.appContext);
                    if (config != null) {
                        FontMetadataLoader loader = (FontMetadataLoader) config.metadataLoader;
                        // The executor is set under the loader's lock so the load started next
                        // runs on the caller's pool.
                        synchronized (loader.lock) {
                            loader.executor = threadPoolExecutor;
                        }
                        ((Initializer) config.metadataLoader).load(
                                new LoadCallbackWrapper(callback, threadPoolExecutor));
                        return;
                    }
                    throw new RuntimeException(
                            "EmojiCompat font provider not available on this device.");
                } catch (Throwable throwable) {
                    // Every failure, including a failed config lookup, reaches the callback, and
                    // the pool is shut down. On success the pool is left running for the loader.
                    callback.onFailed(throwable);
                    threadPoolExecutor.shutdown();
                    return;
                }
            }
            case 2: {
                ComponentWrapper wrapper = (ComponentWrapper) this.first;
                BackgroundAction task = (BackgroundAction) this.second;
                String message = (String) this.third;
                try {
                    // The message is shown only if the task completes. Any Exception shows its own
                    // message instead, which may be null.
                    task.run();
                    wrapper.showMessage(message);
                } catch (Exception e) {
                    wrapper.showMessage(e.getMessage());
                }
                return;
            }
            case 3: {
                LoginActivity activity = (LoginActivity) this.first;
                String action = (String) this.second;
                JSONObject body = (JSONObject) this.third;
                try {
                    ObjectHolder holder = ObjectHolder.getInstance(activity);
                    // A missing token or user key throws JSONException into the catch, so nothing
                    // is saved unless both exist.
                    JSONObject auth = ApiClient.request(activity, action, body);
                    ((SharedPreferences) holder.target)
                        .edit()
                        .putString("token", auth.getString("token"))
                        .putString("user", auth.getJSONObject("user").toString())
                        .apply();
                    // The sync runs only after the credentials are stored, and the success task is
                    // posted after it.
                    LocationStore.getInstance(activity).syncData();
                    activity.runOnUiThread(new TaskRunner(10, activity));
                } catch (Exception e) {
                    // Failures from the request, JSON parsing or the sync are all posted to the UI
                    // thread along with the exception.
                    activity.runOnUiThread(new DispatchTask(activity, e, 4));
                }
                return;
            }
            case 4: {
                MapActivity mapActivity = (MapActivity) this.first;
                String smsBody = (String) this.second;
                TeamCreateTask sendTask = (TeamCreateTask) this.third;
                // Keyed by normalised number so the same phone across contacts appears once. A
                // later duplicate replaces the stored contact but keeps the first position in the
                // name-sorted order.
                LinkedHashMap<String, Contact> contactMap = new LinkedHashMap<>();
                String[] projection = new String[]{
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER };
                try (Cursor cursor = mapActivity.getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                        null,
                        null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE NOCASE")) {
                    // The query may return a null cursor. The loop then does nothing and an empty
                    // list is still posted.
                    while (cursor != null && cursor.moveToNext()) {
                        String rawNumber = cursor.getString(1) == null ? "" :
                                cursor.getString(1).trim();
                        if (!rawNumber.isEmpty()) {
                            // A missing or blank name falls back to the raw number.
                            String contactName = cursor.getString(0) != null && !cursor.getString(0).trim().isEmpty() ? cursor.getString(0).trim() : rawNumber;
                            // The key keeps the last ten digits, so prefixed and local forms
                            // match: "+7 (912) 345-67-89" becomes 79123456789, then 9123456789.
                            String digitsOnly = rawNumber.replaceAll("\\D+", "");
                            if (digitsOnly.length() > 10) digitsOnly = digitsOnly.substring(digitsOnly.length()-10);
                            // A number with no digits at all keys on its raw text.
                            contactMap.put(digitsOnly.isEmpty() ? rawNumber : digitsOnly,
                                    new Contact(contactName, rawNumber));
                        }
                    }
                }
                ArrayList<Contact> contacts = new ArrayList<>(contactMap.values());
                // The deduplicated contacts, the message body and the send task are handed to the
                // UI thread.
                mapActivity.runOnUiThread(
                        new UiActionTask(mapActivity, contacts, smsBody, sendTask, 1));
                return;
            }
            case 5: {
                MapActivity activity = (MapActivity) this.first;
                ArrayList<JSONObject> openEvents = (ArrayList) this.second;
                ArrayList<JSONObject> allEvents = (ArrayList) this.third;
                ArrayList<String> items = new ArrayList<>();
                for (JSONObject event : openEvents) {
                    // Status "open" gets the SOS mark and any other status gets the check mark. A
                    // missing happened_at becomes 0 before it is formatted.
                    String icon = "open".equals(event.optString("status")) ? "🆘 " : "✅ ";
                    items.add(icon + event.optString("kind_name") + " — " + event.optString("user_name") + "\n" + DateFormat.format("dd.MM HH:mm", event.optLong("happened_at")));
                }
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                builder.params.title = items.isEmpty() ? "Сигналов SOS нет" : "Сигналы SOS";
                builder.setNegativeButton("Закрыть",null);
                // The positive button opens the full event list, independent of whether any open
                // events exist.
                builder.setPositiveButton("Журнал", new ItemClickListener(activity, allEvents, 0));
                if (!items.isEmpty())
                    builder.setItems(items.toArray(new String[0]), new ItemClickListener(activity, openEvents, 1));
                builder.show();
                return;
            }
            case 6: {
                MapActivity activity = (MapActivity) this.first;
                ChangeSet diff = (ChangeSet) this.second;
                AppDialog progressDialog = (AppDialog) this.third;
                String resultMessage;
                try {
                    // The returned count of applied changes is shown in the result message.
                    int count = BorderStore.getInstance(activity).applyChanges(diff);
                    // The guard service is sent a reload only when it is enabled in the settings
                    // preferences.
                    if (activity.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("guard_enabled", false)) {
                        activity.startForegroundService(new Intent(activity, BorderGuardService.class).setAction("reload"));
                    }
                    resultMessage = "Границы обновлены, изменений: " + count;
                } catch (ApiException e) {
                    // On ApiException the offered-changes fingerprint is cleared; success leaves
                    // it set. Other exception types escape run.
                    MapActivity.offeredChangesFingerprint = null;
                    resultMessage = "Границы не обновлены: " + e.getMessage();
                }
                // The result message is posted to the UI thread, while reloadMarkers runs here on
                // the calling thread in both outcomes.
                activity.runOnUiThread(new DialogMessageTask(activity, progressDialog, resultMessage, 0));
                activity.reloadMarkers();
                return;
            }
            case 7: {
                MapActivity mapActivity = (MapActivity) this.first;
                ThrowingRunnable network = (ThrowingRunnable) this.second;
                String okMsg = (String) this.third;
                try {
                    // Markers reload only on success. Only ApiException is caught and shown.
                    network.run();
                    mapActivity.showMessage(okMsg);
                    mapActivity.reloadMarkers();
                } catch (ApiException e) {
                    mapActivity.showMessage(e.getMessage());
                }
                return;
            }
            case 8: {
                OfflineManager offlineManager = (OfflineManager) this.first;
                RegionCreateCallback callback = (RegionCreateCallback) this.second;
                String reason = (String) this.third;
                Context ctx = offlineManager.context;
                // Deactivates connectivity and the file source before the callback hears the error
                // reason; case 9 does the same before reporting the created region.
                org.maplibre.android.net.ConnectivityReceiver.instance(ctx).deactivate();
                FileSource.getInstance(ctx).deactivate();
                callback.onError(reason);
                return;
            }
            case 9: {
                OfflineManager offlineManager2 = (OfflineManager) this.first;
                RegionCreateCallback callback2 = (RegionCreateCallback) this.second;
                OfflineRegion createdRegion = (OfflineRegion) this.third;
                Context mainThreadContext = offlineManager2.context;
                org.maplibre.android.net.ConnectivityReceiver.instance(mainThreadContext).deactivate();
                FileSource.getInstance(mainThreadContext).deactivate();
                callback2.onCreate(createdRegion);
                return;
            }
            default: {
                SosActivity activity = (SosActivity) this.first;
                Location lastLocation = (Location) this.second;
                String finalNote = (String) this.third;
                try {
                    // Closes the activity's current event with the last location and final note.
                    SosEventStore.closeEvent(activity,
                            activity.eventId, lastLocation, finalNote);
                    // A success or error message is posted either way.
                    activity.runOnUiThread(new DispatchTask(activity, "Сигнал закрыт",13));
                } catch (ApiException e) {
                    activity.runOnUiThread(new DispatchTask(activity, e.getMessage(),13));
                }
                // The scroll task is posted after the message in both outcomes.
                activity.runOnUiThread(new ScrollRunnable(activity, 1));
                return;
            }
        }
    }
}
