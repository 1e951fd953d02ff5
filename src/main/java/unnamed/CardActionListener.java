package unnamed;

import android.content.DialogInterface;

import com.calvolor.hunterlands.MapActivity;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * Delete or cancel button of the card and harvest dialogs, chosen by kind. 0 deletes the card on
 * the server, 1 drops a harvest still waiting in the outbox (matched by its uid), 2 cancels a
 * harvest record on the server.
 */
public final class CardActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ComponentWrapper wrapper;
    public final JSONObject json;

    public CardActionListener(ComponentWrapper wrapper, JSONObject json, int kind) {
        this.kind = kind;
        this.wrapper = wrapper;
        this.json = json;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ExecutorService executor = (ExecutorService) wrapper.secondary;
        switch (this.kind) {
            case 0:
                executor.execute(new SwitchRunnable(wrapper, new CardActionTask(wrapper, this.json, 1), "Карточка удалена", 2));
                return;
            case 1: {
                MapActivity activity = (MapActivity) wrapper.primary;
                for (Object item : Outbox.getQueuedActions(activity, "harvest", false)) {
                    OutboxRecord record = (OutboxRecord) item;
                    if (record.data.optString("uid").equals(this.json.optString("uid"))) {
                        Outbox.remove(activity, record.id);
                    }
                }
                wrapper.showMessage("Запись удалена");
                return;
            }
            default:
                executor.execute(new SwitchRunnable(wrapper, new CardActionTask(wrapper, this.json, 2), "Запись отменена", 2));
        }
    }
}
