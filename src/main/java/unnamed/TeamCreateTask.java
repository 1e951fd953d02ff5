/*
 * Creates a team on the server from a name typed into an EditText and a kind string. It sends both
 * to the "team_create" endpoint through ApiClient and stores the response with saveTeams. Failures
 * surface as ApiException from run.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;

import com.calvolor.hunterlands.MapActivity;

public final class TeamCreateTask implements ThrowingRunnable {

    public final MapActivity activity;
    public final Object input;
    public final String kind;

    public TeamCreateTask(MapActivity activity, Object input, String kind) {
        this.activity = activity;
        this.input = input;
        this.kind = kind;
    }

    @Override
    public void run() throws ApiException {
        LocationStore store = LocationStore.getInstance(this.activity);
        // The name is trimmed; input must be an EditText or the cast fails.
        Object[] payload = {"name", ((EditText) this.input).getText().toString().trim(), "kind", this.kind};
        store.saveTeams(ApiClient.request((Context) store.payload, "team_create", LocationStore.buildJsonObject(payload)));
    }
}
