/*
 * Saves the profile form in two steps. onClick runs on the UI thread: it reads and trims the three
 * fields into body, then submits this object to the wrapper's executor. run then executes on that
 * executor. It calls profile_save, stores the returned user JSON in the preferences that
 * ObjectHolder holds, shows a message, and posts onSaved back to the UI thread. Any failure only
 * shows the error text, and onSaved is not run.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.calvolor.hunterlands.MapActivity;

import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "Сохранить" of the profile form (kind 1). The click reads the fields; run() then saves them on
 * the server on the helper's executor, stores the returned user and runs onSaved on the UI thread.
 */
public final class FormDialogListener implements DialogInterface.OnClickListener, Runnable {
    public final int kind;
    public final ComponentWrapper wrapper;
    public final EditText nameInput;
    public final EditText licenseInput;
    public final EditText phoneInput;
    public final Runnable onSaved;
    /**
     * body is written in onClick before execute and read in run. If run were called without a
     * click first, request would send an empty object in place of null.
     */
    public JSONObject body;

    public FormDialogListener(ComponentWrapper wrapper, EditText nameInput, EditText licenseInput, EditText phoneInput, Runnable onSaved, int kind) {
        this.kind = kind;
        this.wrapper = wrapper;
        this.nameInput = nameInput;
        this.licenseInput = licenseInput;
        this.phoneInput = phoneInput;
        this.onSaved = onSaved;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Because the fields are trimmed, an input of only spaces counts as empty. name is sent
        // even when it is empty.
        String name = this.nameInput.getText().toString().trim();
        String license = this.licenseInput.getText().toString().trim();
        String phone = this.phoneInput.getText().toString().trim();
        // Empty optional fields are sent as null.
        this.body = LocationStore.buildJsonObject("name", name,
                "hunting_license", license.isEmpty() ? null : license, "phone", phone.isEmpty() ? null : phone);
        ((ExecutorService) this.wrapper.secondary).execute(this);
    }

    @Override
    public final void run() {
        MapActivity activity = (MapActivity) this.wrapper.primary;
        try {
            // An answer without a "user" object throws a JSONException here, which ends in the
            // catch.
            JSONObject user = ApiClient.request(activity, "profile_save", this.body).getJSONObject("user");
            ((SharedPreferences) ObjectHolder.getInstance(activity).target).edit().putString("user", user.toString()).apply();
            this.wrapper.showMessage("\u041f\u0440\u043e\u0444\u0438\u043b\u044c \u0441\u043e\u0445\u0440\u0430\u043d\u0451\u043d");
            // onSaved is posted to the UI thread because this method runs on the executor thread.
            activity.runOnUiThread(this.onSaved);
        } catch (ApiException | JSONException e) {
            // ApiException messages are meant for the user, so the message is shown as it is.
            this.wrapper.showMessage(e.getMessage());
        }
    }
}
