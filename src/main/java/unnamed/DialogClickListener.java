package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.calvolor.hunterlands.MapActivity;

import java.util.Locale;

import org.json.JSONObject;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    // 0: create a team, 1: send a marker, anything else: send SOS of the chosen kind
    public final int mode;
    public final Object payload, nameSource;
    public final MapActivity activity;

    /**
     * This constructor always uses mode 1, with nameSource as the sender-name field and payload as
     * the marker JSON.
     */
    public DialogClickListener(MapActivity activity, EditText nameInput, JSONObject marker) {
        mode = 1;
        this.activity = activity;
        nameSource = nameInput;
        payload = marker;
    }

    /**
     * payload comes before nameSource here. In mode 0 nameSource must be an EditText and payload a
     * RadioGroup. In any other mode both must be String arrays: payload holds the SOS kinds and
     * nameSource their labels. Other types make the casts in onClick throw ClassCastException.
     */
    public DialogClickListener(MapActivity activity, Object payload, Object nameSource, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.payload = payload;
        this.nameSource = nameSource;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0 -> {
                EditText nameInput = (EditText) this.nameSource;
                RadioGroup radioGroup = (RadioGroup) this.payload;
                activity.runServerAction(new TeamCreateTask(activity, nameInput, MapActivity.getCheckedTag(radioGroup)), "Команда создана — код приглашения в «Мои команды»");
            }
            case 1 -> {
                EditText nameInput = (EditText) this.nameSource;
                JSONObject marker = (JSONObject) this.payload;
                // Trimming makes a whitespace-only name count as empty, so it is rejected with a
                // toast.
                String name = nameInput.getText().toString().trim();
                if (name.isEmpty()) {
                    activity.showMessage("Укажите ваше имя");
                } else {
                    // The name is saved before sending; apply() writes asynchronously.
                    activity.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("sms_sender_name", name).apply();
                    activity.sendSms("Отправить метку", new TeamCreateTask(activity, marker, name));
                }
            }
            default -> {
                String[] kinds = (String[]) this.payload;
                String[] labels = (String[]) this.nameSource;
                // which is the clicked item. Both arrays are read in parallel, so they must be the
                // same length and cover which, or an ArrayIndexOutOfBoundsException follows.
                String kind = kinds[which];
                String label = labels[which];
                // Without permission the location is treated as missing, and the user is offered a
                // 112 call instead.
                Location location = activity.ensureLocationPermission() ? activity.getBestLocation() : null;
                if (location == null) {
                    final AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    DialogParams params = (DialogParams) builder.params;
                    params.title = "Нет координат";
                    params.message = "Местоположение ещё не определено — сигнал без координат не отправить. Звоните 112.";
                    builder.setPositiveButton("Позвонить 112", new ActionDialogListener(activity, 4));
                    builder.setNegativeButton("Отмена", null);
                    builder.show();
                } else {
                    final ViewGroup form = activity.createLayout();
                    final EditText details = activity.createEditText(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, "Подробности (необязательно)");
                    // Locale.US keeps a dot decimal separator on any device locale, e.g.
                    // "55.751244, 37.618423 ± 12 м". The accuracy suffix is dropped when the fix
                    // has none.
                    form.addView(activity.createTextView(String.format(Locale.US, "Ваши координаты: %.6f, %.6f%s", location.getLatitude(), location.getLongitude(), location.hasAccuracy() ? " ± " + Math.round(location.getAccuracy()) + " м" : "")));
                    form.addView(details);
                    final AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    DialogParams params = (DialogParams) builder.params;
                    params.title = "Отправить SOS: " + label + "?";
                    params.view = form;
                    // The same Location is passed on, so the sent coordinates match the ones
                    // shown.
                    builder.setPositiveButton("ОТПРАВИТЬ", new MapDialogConfirmListener(activity, details, kind, location, 1));
                    builder.setNegativeButton("Отмена", null);
                    builder.show();
                }
            }
        }
    }
}
