package unnamed;

import android.widget.EditText;

import com.calvolor.hunterlands.MapActivity;

/**
 * Step handed on by a team or card dialog, chosen by kind. 2 joins the team whose code is in the
 * field (target the map screen, input the code field); it runs through runServerAction. 0 and 1
 * are the date callbacks of the card dialog: onDateSet writes the chosen date into the one-element
 * array in target and redraws the date buttons (input).
 */
public final class TeamDialogRunnable implements ThrowingRunnable {
    public final int kind;
    public final Object target;
    public final Object input;

    public TeamDialogRunnable(Object target, Object input, int kind) {
        this.kind = kind;
        this.target = target;
        this.input = input;
    }

    public void onDateSet(String date) {
        ((String[]) this.target)[0] = date;
        ((Runnable) this.input).run();
    }

    @Override
    public void run() throws ApiException {
        MapActivity activity = (MapActivity) this.target;
        String code = ((EditText) this.input).getText().toString().trim();
        LocationStore.getInstance(activity).saveTeams(ApiClient.request(activity, "team_join", LocationStore.buildJsonObject("code", code)));
    }
}
