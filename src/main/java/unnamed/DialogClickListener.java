package unnamed;

import android.content.DialogInterface;
import android.location.Location;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.calvolor.hunterlands.MapActivity;

import java.util.Locale;

import org.json.JSONObject;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    // 0: create a team, 1: send a marker, anything else: send SOS to the chosen contact
    public final int mode;
    public final Object secondArg, firstArg;
    public final MapActivity activity;

    /**
     * This constructor always uses mode 1, with firstArg as the sender-name field and secondArg as
     * the marker JSON.
     */
    public DialogClickListener(MapActivity activity, EditText text, JSONObject jsonObject) {
        mode = 1;
        this.activity = activity;
        firstArg = text;
        secondArg = jsonObject;
    }

    /**
     * secondArg comes before firstArg here. In mode 0 firstArg must be an EditText and secondArg a
     * RadioGroup. In any other mode both must be String arrays: secondArg holds phones and
     * firstArg holds names. Other types make the casts in onClick throw ClassCastException.
     */
    public DialogClickListener(MapActivity activity, Object secondArg, Object firstArg, int i) {
        mode = i;
        this.activity = activity;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MapActivity activity = this.activity;
        switch (mode) {
            case 0 -> {
                EditText text = (EditText) this.firstArg;
                RadioGroup radioGroup = (RadioGroup) this.secondArg;
                activity.runServerAction(new TeamCreateTask(activity, text, MapActivity.getCheckedTag(radioGroup)), "Команда создана — код приглашения в «Мои команды»");
            }
            case 1 -> {
                EditText text = (EditText) this.firstArg;
                JSONObject marker = (JSONObject) this.secondArg;
                // Trimming makes a whitespace-only name count as empty, so it is rejected with a
                // toast.
                String name = text.getText().toString().trim();
                if (name.isEmpty()) {
                    activity.showMessage("Укажите ваше имя");
                } else {
                    // The name is saved before sending. Mode 0 is MODE_PRIVATE, and apply() writes
                    // asynchronously.
                    activity.getApplicationContext().getSharedPreferences("settings", 0).edit().putString("sms_sender_name", name).apply();
                    activity.sendSms("Отправить метку", new TeamCreateTask(activity, marker, name));
                }
            }
            default -> {
                String[] phones = (String[]) this.secondArg;
                String[] names = (String[]) this.firstArg;
                // i is the clicked item. Both arrays are read in parallel, so they must be the
                // same length and cover i, or an ArrayIndexOutOfBoundsException follows.
                String phone = phones[i];
                String name = names[i];
                // Without permission the location is treated as missing, and the user is offered a
                // 112 call instead.
                Location l = activity.ensureLocationPermission() ? activity.getBestLocation() : null;
                if (l == null) {
                    final AlertDialogBuilder d = new AlertDialogBuilder(activity);
                    DialogParams params = (DialogParams) d.params;
                    params.title = "Нет координат";
                    params.message = "Местоположение ещё не определено — сигнал без координат не отправить. Звоните 112.";
                    d.setPositiveButton("Позвонить 112", new ActionDialogListener(activity, 4));
                    d.setNegativeButton("Отмена", null);
                    d.show();
                } else {
                    final ViewGroup form = activity.createLayout();
                    // 16385 is InputType TYPE_CLASS_TEXT (1) | TYPE_TEXT_FLAG_CAP_SENTENCES
                    // (16384).
                    final EditText details = activity.createEditText(16385, "Подробности (необязательно)");
                    // Locale.US keeps a dot decimal separator on any device locale, e.g.
                    // "55.751244, 37.618423 ± 12 м". The accuracy suffix is dropped when the fix
                    // has none.
                    form.addView(activity.createTextView(String.format(Locale.US, "Ваши координаты: %.6f, %.6f%s", l.getLatitude(), l.getLongitude(), l.hasAccuracy() ? " ± " + Math.round(l.getAccuracy()) + " м" : "")));
                    form.addView(details);
                    final AlertDialogBuilder d2 = new AlertDialogBuilder(activity);
                    DialogParams params = (DialogParams) d2.params;
                    params.title = "Отправить SOS: " + name + "?";
                    params.view = form;
                    // The same Location is passed on, so the sent coordinates match the ones
                    // shown.
                    d2.setPositiveButton("ОТПРАВИТЬ", new DialogClickListener2(activity, details, phone, l, 1));
                    d2.setNegativeButton("Отмена", null);
                    d2.show();
                }
            }
        }
    }
}
