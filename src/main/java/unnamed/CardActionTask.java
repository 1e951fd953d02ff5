/*
 * Runs one card-related server request off the main thread, chosen by the action code given at
 * construction, using the MapActivity held in the wrapper as context.
 */
package unnamed;

import com.calvolor.hunterlands.MapActivity;

import org.json.JSONObject;

public final class CardActionTask implements BackgroundAction {
    public final int action;
    public final ComponentWrapper wrapper;
    public final JSONObject params;

    public CardActionTask(ComponentWrapper componentWrapper, JSONObject params, int action) {
        this.action = action;
        this.wrapper = componentWrapper;
        this.params = params;
    }

    @Override // unnamed.BackgroundAction
    public final void run() {
        // Action 0 saves the card from params, 1 deletes it by id, and any other value cancels a
        // harvest by id with a fixed reason text. Only the first two store the response as sync
        // settings.
        switch (this.action) {
            case 0:
                MapActivity mapActivity = (MapActivity) this.wrapper.primary;
                ObjectHolder.getInstance(mapActivity).storeSyncSettings(ApiClient.callApi(mapActivity, "card_save", this.params));
                break;
            case 1:
                MapActivity mapActivity2 = (MapActivity) this.wrapper.primary;
                ObjectHolder.getInstance(mapActivity2).storeSyncSettings(ApiClient.callApi(mapActivity2, "card_delete", LocationStore.buildJsonObject("id", this.params.optLong("id"))));
                break;
            default:
                ApiClient.callApi((MapActivity) this.wrapper.primary, "harvest_cancel", LocationStore.buildJsonObject("id", this.params.optLong("id"), "reason", "ошибочная запись"));
                break;
        }
    }
}
