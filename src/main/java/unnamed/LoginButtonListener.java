/*
 * Handles two buttons on the login screen, selected by variant. Variant 0 flips the screen between
 * register and login mode and refreshes its views. Any other variant builds a JSON request from
 * the form and locks the form. It then runs a SwitchRunnable on the screen's executor with path
 * "register" or "login".
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.calvolor.hunterlands.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginButtonListener implements View.OnClickListener {

    public final int variant;

    public final LoginActivity activity;

    public LoginButtonListener(LoginActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    public void onClick(View view) {
        switch (this.variant) {
            case 0:
                this.activity.registerMode = !this.activity.registerMode;
                this.activity.updateModeViews();
                return;
            default:
                LoginActivity screen = this.activity;
                // Email is trimmed but the password is sent exactly as typed; device combines
                // manufacturer and model.
                JSONObject payload = LocationStore.buildJsonObject(new Object[]{"email", screen.emailInput.getText().toString().trim(), "password", screen.passwordInput.getText().toString(), "device", Build.MANUFACTURER + " " + Build.MODEL});
                if (screen.registerMode) {
                    try {
                        // A name is only sent when registering; a JSONException here is ignored,
                        // so the request still goes out without the name.
                        payload.put("name", screen.nameInput.getText().toString().trim());
                    } catch (JSONException e) {
                    }
                }
                String path = screen.registerMode ? "register" : "login";
                // The progress bar is shown and both buttons disabled before the task starts, so
                // the form can't be resubmitted or switched while the request runs.
                screen.progressBar.setVisibility(View.VISIBLE);
                screen.submitButton.setEnabled(false);
                screen.switchModeButton.setEnabled(false);
                screen.executor.execute(new SwitchRunnable(screen, path, payload, 3));
                return;
        }
    }
}
