package unnamed;

import android.view.View;
import android.widget.EditText;

import com.calvolor.hunterlands.SosActivity;

import java.util.UUID;

/**
 * "Отправить" on the SOS event screen: the message is queued in the outbox and the refresh runs now,
 * which sends the queue and fetches the thread back (while it cannot be sent it shows with the ⏳
 * mark).
 */
public final class SendClickListener implements View.OnClickListener {
    public final SosActivity activity;
    public final EditText input;

    public SendClickListener(SosActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void onClick(View view) {
        String text = this.input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        Outbox.enqueue(activity, "sos", "sos_message_send", UUID.randomUUID().toString(),
                LocationStore.buildJsonObject("event_id", activity.eventId, "text", text));
        this.input.setText("");
        activity.handler.removeCallbacks(activity.refreshTask);
        activity.handler.post(activity.refreshTask);
    }
}
