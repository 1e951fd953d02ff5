package unnamed;

import android.content.SharedPreferences;

import com.calvolor.hunterlands.MapActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One Runnable carrying map-screen jobs, chosen by mode. Mode 0 sends the outbox and reports the
 * result. Mode 1 fetches the card list, stores it, then queues mode 3 on the UI thread. Mode 2
 * syncs, fetches harvests and hands them to a DispatchTask on the UI thread. Any other mode reads
 * the stored cards and shows them in a dialog. Modes 0 to 2 do network calls and post their UI
 * work back, while the default mode builds a dialog and must run on the UI thread.
 */
public final class MapActionRunnable implements Runnable {
    public final int mode;
    public final ComponentWrapper owner;

    public MapActionRunnable(ComponentWrapper owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                MapActivity activity = (MapActivity) owner.primary;
                try {
                    // The rejected-entries count is taken before syncing, so growth after syncing
                    // shows that the server refused something.
                    int rejectedBefore = RejectedHarvests.load(activity).length();
                    Outbox.sync(activity);
                    JSONArray queue = RejectedHarvests.load(activity);
                    // Entries added by this sending mean some were refused; only the error
                    // of its last entry is shown.
                    owner.showMessage(queue.length() > rejectedBefore ? "Сервер отклонил запись: " + queue.optJSONObject(queue.length() - 1).optString("error") : "Добыча зарегистрирована");
                } catch (ApiException e) {
                    // A failed request leaves the record stored locally, and the message says so.
                    owner.showMessage("Добыча сохранена на телефоне и отправится при появлении связи");
                }
                break;
            }
            case 1: {
                MapActivity activity = (MapActivity) owner.primary;
                try {
                    ObjectHolder.getInstance(activity).storeSyncSettings(ApiClient.request(activity, "cards_list"));
                } catch (ApiException ignored) {
                }
                // Mode 3 falls to the default branch, so the card dialog opens even when the fetch
                // failed and only older stored cards exist.
                activity.runOnUiThread(new MapActionRunnable(owner, 3));
                break;
            }
            case 2: {
                MapActivity activity = (MapActivity) owner.primary;
                try {
                    // A sync failure is ignored, so the harvest list is still requested.
                    Outbox.sync(activity);
                } catch (ApiException ignored) {
                }
                JSONArray harvests;
                try {
                    harvests = ApiClient.request(activity, "harvests_list").getJSONArray("harvests");
                } catch (Exception e) {
                    // Any failure passes null to the DispatchTask, which has to handle a missing
                    // list.
                    harvests = null;
                }
                activity.runOnUiThread(new DispatchTask(owner, harvests, 2));
                break;
            }
            default: {
                MapActivity activity = (MapActivity) owner.primary;
                // The cards are read from the shared preferences key "cards"; an absent key gives
                // an empty array.
                JSONArray cards = ObjectHolder.parseArray(((SharedPreferences) ObjectHolder.getInstance(activity).target).getString("cards", "[]"));
                ArrayList list = new ArrayList();
                for (int i = 0; i < cards.length(); i++) {
                    JSONObject card = cards.optJSONObject(i);
                    // Each row shows the card number, an optional start date, the end date, an
                    // active marker when active is true, and a harvest count when it is above
                    // zero.
                    list.add("№ " + card.optString("number") + "\n" + (card.isNull("valid_from") ? "" : "с " + ComponentWrapper.formatDate(card.optString("valid_from")) + " ") + "по " + ComponentWrapper.formatDate(card.optString("valid_to")) + (card.optBoolean("active") ? " — действует" : "") + (card.optInt("harvests") > 0 ? ", добыча: " + card.optInt("harvests") : ""));
                }
                AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
                DialogParams params = (DialogParams) dialog.params;
                params.title = "Отстрелочные карточки";
                dialog.setPositiveButton("Добавить", new GatherConfirmListener(1, owner));
                dialog.setNegativeButton("Закрыть", null);
                // With no cards, a message is shown instead of a list, so the item listener is not
                // attached.
                if (list.isEmpty()) {
                    params.message = "Карточек пока нет";
                } else {
                    // The listener gets the same cards array, so a tapped row index selects the
                    // matching card object.
                    dialog.setItems((CharSequence[]) list.toArray(new String[0]), new DialogActionListener(owner, cards, 1));
                }
                dialog.show();
                break;
            }
        }
    }
}
