/*
 * Handles a click in one of the map screen's dialogs by running the step picked by the action code
 * given at construction. Some codes open follow-up dialogs whose positive buttons hand the
 * filled-in views to other listeners. Other codes stop tracking and services, queue a map task on
 * the activity's executor, or dial emergency. Code 7 first checks the local database for unsent
 * data. When it has to warn, it builds a new listener with code 3 for the leave button, so both of
 * its paths end in the same steps.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.calvolor.hunterlands.BorderGuardService;
import com.calvolor.hunterlands.MapActivity;
import com.calvolor.hunterlands.SosService;
import com.calvolor.hunterlands.TrackService;

import org.json.JSONObject;

public final class ActionDialogListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; codes 4, 6 and 8, and any value outside 0 to 9, all dial
     * emergency.
     */
    public final int action;
    public final MapActivity activity;

    public ActionDialogListener(MapActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            // Builds a form with one text field and a radio group of three keys, each with its own
            // label; the positive button passes both views to DialogClickListener with code 0.
            case 0:
                LinearLayout layout = this.activity.createLayout();
                final EditText etName = this.activity.createEditText(InputType.TYPE_CLASS_TEXT, "\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u043a\u043e\u043c\u0430\u043d\u0434\u044b");
                layout.addView(etName);
                final RadioGroup rgVisibility = this.activity.addRadioGroup(layout,
                        new String[]{"hunters", "rescue", "other"},
                        new String[]{"\u041e\u0445\u043e\u0442\u043d\u0438\u0447\u044c\u044f \u0431\u0440\u0438\u0433\u0430\u0434\u0430", "\u041f\u043e\u0438\u0441\u043a\u043e\u0432\u044b\u0439 \u043e\u0442\u0440\u044f\u0434", "\u0414\u0440\u0443\u0433\u043e\u0435"});
                AlertDialogBuilder builder = new AlertDialogBuilder(this.activity);
                DialogParams params = builder.params;
                params.title = "\u041d\u043e\u0432\u0430\u044f \u043a\u043e\u043c\u0430\u043d\u0434\u0430";
                params.view = layout;
                builder.setPositiveButton("\u0421\u043e\u0437\u0434\u0430\u0442\u044c", new DialogClickListener(this.activity, rgVisibility, etName, 0));
                builder.setNegativeButton("\u041e\u0442\u043c\u0435\u043d\u0430", null);
                builder.show();
                return;
            case 1:
                LinearLayout layout2 = this.activity.createLayout();
                // The input type combines plain text with the all-capitals flag, so the keyboard
                // offers upper-case letters; the typed code goes to DialogActionListener with code
                // 3.
                final EditText etCode = this.activity.createEditText(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, "\u041a\u043e\u0434 \u043e\u0442 \u043a\u043e\u043e\u0440\u0434\u0438\u043d\u0430\u0442\u043e\u0440\u0430");
                layout2.addView(etCode);
                AlertDialogBuilder builder2 = new AlertDialogBuilder(this.activity);
                DialogParams params2 = builder2.params;
                params2.title = "\u0412\u0441\u0442\u0443\u043f\u0438\u0442\u044c \u0432 \u043a\u043e\u043c\u0430\u043d\u0434\u0443";
                params2.view = layout2;
                builder2.setPositiveButton("\u0412\u0441\u0442\u0443\u043f\u0438\u0442\u044c", new DialogActionListener(this.activity, etCode, 3));
                builder2.setNegativeButton("\u041e\u0442\u043c\u0435\u043d\u0430", null);
                builder2.show();
                return;
            // Full exit: tracking is stopped only when it is on, then both services are stopped,
            // and finishAffinity closes this activity together with those below it in the same
            // task.
            case 2:
                if (GeoJsonUtil.isTrackingEnabled(this.activity)) {
                    TrackService.stopTracking(this.activity);
                }
                this.activity.stopService(new Intent(this.activity, BorderGuardService.class));
                this.activity.stopService(new Intent(this.activity, SosService.class));
                this.activity.finishAffinity();
                return;
            // Reached directly and also from code 7's warning dialog; after tracking stops,
            // MapActionTask code 6 is handed to the activity's executor instead of running inside
            // this click handler.
            case 3:
                if (GeoJsonUtil.isTrackingEnabled(this.activity)) {
                    TrackService.stopTracking(this.activity);
                }
                this.activity.executor.execute(new MapActionTask(this.activity, 6));
                return;
            case 4:
                this.activity.dialEmergency();
                return;
            // Builds a profile form through the activity's helper, prefilled from the stored user
            // JSON; the save button passes the three fields and onSaved (MapActionTask code 5) to
            // FormDialogListener.
            case 5:
                ComponentWrapper componentWrapper = this.activity.actionHelper;
                final MapActionTask onSaved = new MapActionTask(this.activity, 5);
                MapActivity mapActivity = (MapActivity) componentWrapper.primary;
                JSONObject userJson = ObjectHolder.getInstance(mapActivity).getUserJson();
                ViewGroup form = componentWrapper.createLayout();
                final EditText etName2 = componentWrapper.createEditText(InputType.TYPE_CLASS_TEXT, "\u0418\u043c\u044f", userJson.optString("name"));
                // The isNull guard makes a missing or JSON-null field start empty; the name field
                // above has no such guard.
                final EditText etLicense = componentWrapper.createEditText(InputType.TYPE_CLASS_TEXT, "\u041d\u043e\u043c\u0435\u0440 \u043e\u0445\u043e\u0442\u043d\u0438\u0447\u044c\u0435\u0433\u043e \u0431\u0438\u043b\u0435\u0442\u0430 (\u043d\u0435\u043e\u0431\u044f\u0437\u0430\u0442\u0435\u043b\u044c\u043d\u043e)", userJson.isNull("hunting_license") ? "" : userJson.optString("hunting_license"));
                final EditText etPhone = componentWrapper.createEditText(InputType.TYPE_CLASS_PHONE, "\u0422\u0435\u043b\u0435\u0444\u043e\u043d (\u0434\u043b\u044f SOS \u043f\u043e SMS \u0431\u0435\u0437 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442\u0430)", !userJson.isNull("phone") ? userJson.optString("phone") : "");
                form.addView(etName2);
                form.addView(etLicense);
                form.addView(etPhone);
                AlertDialogBuilder builder3 = new AlertDialogBuilder(mapActivity);
                DialogParams params3 = builder3.params;
                params3.title = "\u041f\u0440\u043e\u0444\u0438\u043b\u044c";
                params3.view = form;
                builder3.setPositiveButton("\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c", new FormDialogListener(componentWrapper, etName2, etLicense, etPhone, onSaved, 1));
                builder3.setNegativeButton("\u041e\u0442\u043c\u0435\u043d\u0430", null);
                builder3.show();
                return;
            case 6:
                this.activity.dialEmergency();
                return;
            case 7:
                // Counts only outbox rows with no error, plus track points not yet sent; for
                // example, 2 such outbox rows and 0 points give 2, so the warning dialog opens
                // instead of exiting at once.
                long outboxCount = HuntersDatabase.queryLong(HuntersDatabase.getDatabase(this.activity), "SELECT COUNT(*) FROM outbox WHERE error IS NULL");
                if (outboxCount + HuntersDatabase.queryLong(HuntersDatabase.getDatabase(this.activity), "SELECT COUNT(*) FROM my_track_points WHERE sent = 0") == 0) {
                    if (GeoJsonUtil.isTrackingEnabled(this.activity)) {
                        TrackService.stopTracking(this.activity);
                    }
                    this.activity.executor.execute(new MapActionTask(this.activity, 6));
                } else {
                    AlertDialogBuilder builder4 = new AlertDialogBuilder(this.activity);
                    DialogParams params4 = builder4.params;
                    params4.title = "\u0415\u0441\u0442\u044c \u043d\u0435\u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u043d\u044b\u0435 \u0434\u0430\u043d\u043d\u044b\u0435";
                    params4.message = "\u0422\u0440\u0435\u043a\u0438, \u043c\u0435\u0442\u043a\u0438 \u0438\u043b\u0438 \u0434\u043e\u0431\u044b\u0447\u0430 \u0435\u0449\u0451 \u043d\u0435 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u044b \u043d\u0430 \u0441\u0435\u0440\u0432\u0435\u0440 (\u043d\u0435\u0442 \u0441\u0432\u044f\u0437\u0438). \u041f\u0440\u0438 \u0432\u044b\u0445\u043e\u0434\u0435 \u043e\u043d\u0438 \u0431\u0443\u0434\u0443\u0442 \u0443\u0434\u0430\u043b\u0435\u043d\u044b \u0441 \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u0430.";
                    // The stay button has no listener, so only the leave button goes on, through a
                    // new listener with code 3.
                    builder4.setPositiveButton("\u041e\u0441\u0442\u0430\u0442\u044c\u0441\u044f", null);
                    builder4.setNegativeButton("\u0412\u044b\u0439\u0442\u0438 \u0438 \u0443\u0434\u0430\u043b\u0438\u0442\u044c", new ActionDialogListener(this.activity, 3));
                    builder4.show();
                }
                return;
            case 8:
                this.activity.dialEmergency();
                return;
            case 9:
                this.activity.showBorderLoading();
                return;
            default:
                this.activity.dialEmergency();
                return;
        }
    }
}
