/*
 * Records a harvest when the dialog's button is pressed. It reads the count, the chosen card and
 * the chosen species from the dialog's widgets, and takes the position from a captured Location.
 * It builds a keyed payload and queues it in the Outbox under "harvest"/"harvest_add". It then
 * hands a MapActionRunnable to the owner's executor.
 */
package unnamed;

import android.content.DialogInterface;
import android.location.Location;
import android.widget.EditText;
import android.widget.Spinner;

import com.calvolor.hunterlands.MapActivity;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public final class HarvestClickListener implements DialogInterface.OnClickListener {

    public final ComponentWrapper owner;
    public final EditText countInput;
    /**
     * Holds JSONObject cards indexed in the same order as cardSpinner's items; speciesCodes and
     * speciesNames are parallel lists indexed by speciesSpinner's position.
     */
    public final ArrayList cards;
    public final Spinner cardSpinner;
    public final Spinner speciesSpinner;
    public final ArrayList speciesCodes;
    public final ArrayList speciesNames;
    public final Location location;

    public HarvestClickListener(ComponentWrapper owner, EditText countInput, ArrayList cards, Spinner cardSpinner, Spinner speciesSpinner, ArrayList speciesCodes, ArrayList speciesNames, Location location) {
        this.owner = owner;
        this.countInput = countInput;
        this.cards = cards;
        this.cardSpinner = cardSpinner;
        this.speciesSpinner = speciesSpinner;
        this.speciesCodes = speciesCodes;
        this.speciesNames = speciesNames;
        this.location = location;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int countValue;
        try {
            // Empty or non-numeric text falls back to a count of 1 instead of failing the click.
            countValue = Integer.parseInt(this.countInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            countValue = 1;
        }
        int selectedCard = this.cardSpinner.getSelectedItemPosition();
        // The spinner position is used directly as a list index, so the spinner adapter must list
        // cards in exactly this order.
        JSONObject cardObj = (JSONObject) this.cards.get(selectedCard);
        int selectedSpecies = this.speciesSpinner.getSelectedItemPosition();
        MapActivity activity = (MapActivity) this.owner.primary;
        long cardId = cardObj.optLong("id");
        String cardNumber = cardObj.optString("number");
        String speciesCode = (String) this.speciesCodes.get(selectedSpecies);
        String speciesName = (String) this.speciesNames.get(selectedSpecies);
        // Clamps the count to 1..100; for example "250" becomes 100, "0" or "-3" becomes 1, and
        // "abc" has already become 1 above.
        int normalizedCount = Math.max(1, Math.min(100, countValue));
        double lat = this.location.getLatitude();
        double lon = this.location.getLongitude();
        // Accuracy is sent as null when the fix has none, rather than as 0.
        Float accuracy = this.location.hasAccuracy() ? Float.valueOf(this.location.getAccuracy()) : null;
        // Keys and values alternate; index 1 is the freshly generated uid, which is reused below
        // as the outbox item's id.
        Object[] payload = {"uid", UUID.randomUUID().toString(), "card_id", cardId, "species", speciesCode, "count", normalizedCount, "lat", lat, "lon", lon, "accuracy", accuracy, "harvested_at", System.currentTimeMillis(), "card_number", cardNumber, "species_name", speciesName};
        // The harvest is queued before the background runnable is started, so that task runs after
        // the entry exists.
        Outbox.enqueue(activity, "harvest", "harvest_add", (String) payload[1], LocationStore.buildJsonObject(payload));
        ((ExecutorService) this.owner.secondary).execute(new MapActionRunnable(this.owner, 0));
    }
}
