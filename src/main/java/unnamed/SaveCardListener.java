package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * "Сохранить" of the card dialog (kind 0): saves the card with its number and dates on the server
 * (CardActionTask 0) on the helper's executor. An edited card keeps its id.
 */
public final class SaveCardListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ComponentWrapper wrapper;
    public final EditText numberInput;
    public final String[] validFrom;
    public final String[] validTo;
    public final JSONObject card;

    public SaveCardListener(ComponentWrapper wrapper, EditText numberInput, String[] validFrom, String[] validTo, JSONObject card, int kind) {
        this.kind = kind;
        this.wrapper = wrapper;
        this.numberInput = numberInput;
        this.validFrom = validFrom;
        this.validTo = validTo;
        this.card = card;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String number = this.numberInput.getText().toString().trim();
        // An empty start date is sent as null: the card then has no start limit. A new card has
        // no id.
        JSONObject params = LocationStore.buildJsonObject("id", this.card == null ? null : this.card.optLong("id"),
                "number", number, "valid_from", this.validFrom[0].isEmpty() ? null : this.validFrom[0], "valid_to", this.validTo[0]);
        if (this.card == null) {
            params.remove("id");
        }
        ((ExecutorService) wrapper.secondary).execute(new SwitchRunnable(wrapper, new CardActionTask(wrapper, params, 0), "Карточка сохранена", 2));
    }
}
