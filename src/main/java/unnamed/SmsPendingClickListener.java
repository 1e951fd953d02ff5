/*
 * Handles a dialog button press by running one of several actions on the same JSON object through
 * MapActivity, with the action code choosing which. Codes 0 and any code not in 0–3 pass an
 * ObjectTask of kind 0 or 2 to runServerAction. Code 1 queues a JsonTask on the activity's
 * executor. Code 2 deletes a pending row from the local database and schedules a follow-up task.
 * Code 3 opens a second dialog that asks for a sender name. The dialog and which arguments are
 * ignored.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calvolor.hunterlands.MapActivity;

import org.json.JSONObject;

public final class SmsPendingClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0–3 takes the default branch.
     */
    public final int action;

    public final MapActivity activity;

    public final JSONObject smsJson;

    public SmsPendingClickListener(MapActivity activity, JSONObject smsJson, int action) {
        this.action = action;
        this.activity = activity;
        this.smsJson = smsJson;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JSONObject json = this.smsJson;
        MapActivity mapActivity = this.activity;
        switch (this.action) {
            case 0:
                mapActivity.runServerAction(new ObjectTask(mapActivity, json, 0), "Вы вышли из команды");
                return;
            case 1:
                mapActivity.executor.execute(new JsonTask(mapActivity, json, 0));
                return;
            case 2:
                // The row is matched by the JSON's pending_id. optLong returns 0 when the field is
                // missing, so such JSON targets the row with id 0.
                HuntersDatabase.getDatabase(mapActivity).delete("sms_pending", "id = ?",
                        new String[] { String.valueOf(json.optLong("pending_id")) });
                // Makes Android rebuild the options menu so that it reflects the deleted row.
                mapActivity.invalidateOptionsMenu();
                // A MapActionTask of kind 9 runs on the main handler 250 ms later, after the menu
                // refresh has been requested.
                mapActivity.mainHandler.postDelayed(new MapActionTask(mapActivity, 9), 250L);
                return;
            case 3: {
                ViewGroup layout = mapActivity.createLayout();
                EditText editText = mapActivity.createEditText(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS, "Ваше имя");
                // Reads sms_sender_name from the private "settings" preferences, which gives an
                // empty string when nothing has been stored.
                String senderName = mapActivity.getApplicationContext()
                        .getSharedPreferences("settings", Context.MODE_PRIVATE).getString("sms_sender_name", "");
                // Fall back to the profile name when no sender name has been saved
                if (!senderName.isEmpty()) {
                    editText.setText(senderName);
                } else {
                    editText.setText(ObjectHolder.getInstance(mapActivity).getUserJson().optString("name"));
                }
                layout.addView(mapActivity.createTextView("Получатель увидит, от кого пришла метка"));
                layout.addView(editText);

                AlertDialogBuilder builder = new AlertDialogBuilder(mapActivity);
                DialogParams params = builder.params;
                params.title = "Отправить метку";
                params.view = layout;
                // The listener gets the EditText itself along with the same JSON, not a copy of
                // the current text.
                builder.setPositiveButton("Выбрать контакты", new DialogClickListener(mapActivity, editText, json));
                builder.setNegativeButton("Отмена", null);
                builder.show();
                return;
            }
            default:
                mapActivity.runServerAction(new ObjectTask(mapActivity, json, 2), "Метка удалена");
                return;
        }
    }
}
