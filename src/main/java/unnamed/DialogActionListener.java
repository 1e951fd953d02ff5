/*
 * Routes clicks from several dialogs to one listener: an integer kind picks the branch, and two
 * untyped slots carry what that branch needs. The harvest branch reads saved cards and species
 * from shared preferences and keeps only the cards valid today. It then either offers to add a
 * card or builds a form whose submit button goes to a separate harvest listener. Other branches
 * show card or team details, queue runnables on an executor, or start the SOS screen; target and
 * payload are cast per kind, so a wrongly paired constructor call throws ClassCastException in
 * onClick.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.InputType;
import android.text.format.DateFormat;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/** Обобщённый OnClickListener диалогов. */
public final class DialogActionListener implements DialogInterface.OnClickListener {

    /**
     * Kind 0 expects a ComponentWrapper with a Location, 1 a ComponentWrapper with a card array, 2
     * to 5 a MapActivity with a team array, an EditText, a ChangeSet or a SosEvent, and any other
     * value a SosActivity with an EditText.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public DialogActionListener(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                ComponentWrapper owner = (ComponentWrapper)target;
                android.location.Location loc = (android.location.Location)payload;
                // The owner's secondary slot must hold the executor and its primary slot the map
                // activity.
                ExecutorService executor = (ExecutorService)owner.secondary; com.calvolor.hunterlands.MapActivity activity = (com.calvolor.hunterlands.MapActivity)owner.primary;
                // Пункты списка: 0 — регистрация добычи, 1 и остальные — фоновые действия
                if (which == 0) {
                // A null location stops registration before any dialog is built, because the form
                // shows and passes on its coordinates.
                if (loc == null) { owner.showMessage("Местоположение не определено — дождитесь сигнала GPS"); return; }
                ArrayList<org.json.JSONObject> active = new ArrayList<>();
                // Dates in yyyy-MM-dd order compare correctly as strings, so the range check below
                // uses compareTo without parsing.
                String today = DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString();
                org.json.JSONArray cards = ObjectHolder.parseArray(((SharedPreferences) ObjectHolder.getInstance(activity).target).getString("cards", "[]"));
                for (int i = 0; i < cards.length(); i++) {
                    org.json.JSONObject c = cards.optJSONObject(i);
                    // A null valid_from becomes the empty string, which sorts before any date and
                    // leaves the start open; a missing valid_to also gives the empty string, which
                    // sorts before today and drops the card. A card whose valid_to equals today
                    // still passes, since compareTo returns 0.
                    String from = c.isNull("valid_from") ? "" : c.optString("valid_from");
                    if (from.compareTo(today) <= 0 && c.optString("valid_to").compareTo(today) >= 0) active.add(c);
                }
                if (active.isEmpty()) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    DialogParams params = (DialogParams) builder.params;
                    params.title = "Нет действующих карточек";
                    params.message = "Добычу регистрируют по отстрелочной карточке, действующей сегодня. Добавить карточку?";
                    // With no active card, only the offer to add one is shown and the form is
                    // never built.
                    builder.setPositiveButton("Добавить", new GatherConfirmListener(0, owner));
                    builder.setNegativeButton("Отмена", null);
                    builder.show();
                    return;
                }
                org.json.JSONArray species = ObjectHolder.parseArray(((SharedPreferences) ObjectHolder.getInstance(activity).target).getString("species", "[]"));
                ArrayList<String> speciesCodes = new ArrayList<>(); ArrayList<String> speciesNames = new ArrayList<>();
                // Codes and names share indexes, so a position in the species spinner picks the
                // matching code from speciesCodes.
                for (int i = 0; i < species.length(); i++) { speciesCodes.add(species.optJSONObject(i).optString("code")); speciesNames.add(species.optJSONObject(i).optString("name")); }
                ArrayList<String> cardLabels = new ArrayList<>();
                // Labels follow the order of active, so the card spinner's position indexes that
                // list.
                for (org.json.JSONObject c : active) cardLabels.add("№ " + c.optString("number") + " (до " + ComponentWrapper.formatDate(c.optString("valid_to")) + ")");
                android.view.ViewGroup layout = owner.createLayout();
                android.widget.Spinner sCards = new android.widget.Spinner(activity); sCards.setAdapter(new android.widget.ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, cardLabels));
                android.widget.Spinner sSpecies = new android.widget.Spinner(activity); sSpecies.setAdapter(new android.widget.ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, speciesNames));
                EditText etCount = owner.createEditText(InputType.TYPE_CLASS_NUMBER, "Количество", "1");
                layout.addView(owner.createTextView("Отстрелочная карточка")); layout.addView(sCards);
                layout.addView(owner.createTextView("Вид дичи")); layout.addView(sSpecies); layout.addView(etCount);
                // Age of the fix in milliseconds; above 300000 (five minutes) a warning with whole
                // minutes is added, e.g. 420000 ms shows 7.
                long ageMs = System.currentTimeMillis() - loc.getTime();
                final String dateTime = DateFormat.format("dd.MM.yyyy HH:mm", System.currentTimeMillis()).toString();
                layout.addView(owner.createTextView("Время: " + dateTime + "\nМесто: "
                        + String.format(java.util.Locale.US, "%.6f, %.6f", loc.getLatitude(), loc.getLongitude())
                        + (loc.hasAccuracy() ? " ± " + Math.round(loc.getAccuracy()) + " м" : "")
                        + (ageMs > 300_000 ? "\n⚠ Координаты получены " + (ageMs / 60_000) + " мин назад" : "")));
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                DialogParams params = (DialogParams) builder.params;
                params.title = "Регистрация добычи";
                params.view = layout;
                builder.setPositiveButton("Зарегистрировать",
                        new HarvestClickListener(owner, etCount, active, sCards, sSpecies, speciesCodes, speciesNames, loc));
                builder.setNegativeButton("Отмена", null);
                builder.show();
                return;
                }
                // Item 1 and any later item differ only in the number given to MapActionRunnable;
                // both go to the owner's executor.
                if (which == 1) {
                executor.execute(new MapActionRunnable(owner, 2));
                return;
                }
                executor.execute(new MapActionRunnable(owner, 1));
                    return;
            }
            case 1: {
                ComponentWrapper owner = (ComponentWrapper)target;
                org.json.JSONArray cards = (org.json.JSONArray)payload;
                // which is the tapped position and indexes the card array directly, so the list
                // must be shown in the array's order.
                owner.showCardDialog(cards.optJSONObject(which));
                    return;
            }
            case 2: {
                com.calvolor.hunterlands.MapActivity activity = (com.calvolor.hunterlands.MapActivity)target;
                org.json.JSONArray teams = (org.json.JSONArray)payload;
                org.json.JSONObject team = teams.optJSONObject(which);
                StringBuilder msg = new StringBuilder();
                // The invite line appears only when join_code is present and not null; a team
                // without a members array lists no one.
                if (!team.isNull("join_code")) msg.append("Код приглашения: ").append(team.optString("join_code")).append("\n\n");
                msg.append("Участники:");
                org.json.JSONArray members = team.optJSONArray("members");
                for (int i = 0; members != null && i < members.length(); i++) {
                    org.json.JSONObject member = members.optJSONObject(i);
                    msg.append("\n• ").append(member.optString("name"))
                            .append("coordinator".equals(member.optString("role")) ? " — координатор" : "");
                }
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                DialogParams params = (DialogParams) builder.params;
                params.title = team.optString("name");
                params.message = msg;
                builder.setPositiveButton("OK", null);
                // The negative button is used for leaving the team and receives the whole team
                // object.
                builder.setNegativeButton("Выйти из команды", new SmsPendingClickListener(activity, team, 0));
                builder.show();
                    return;
            }
            case 3: {
                com.calvolor.hunterlands.MapActivity activity = (com.calvolor.hunterlands.MapActivity)target;
                android.widget.EditText team = (android.widget.EditText)payload;
                activity.runServerAction(new TeamDialogRunnable(activity, team, 2), "Вы в команде");
                    return;
            }
            case 4: {
                com.calvolor.hunterlands.MapActivity activity = (com.calvolor.hunterlands.MapActivity)target;
                ChangeSet set = (ChangeSet)payload;
                android.widget.ProgressBar progressBar = new android.widget.ProgressBar(activity);
                progressBar.setPadding(0, activity.dpToPx(16), 0, activity.dpToPx(16));
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                DialogParams params = (DialogParams) builder.params;
                params.title = "Обновление границ угодий…";
                params.view = progressBar;
                // Not cancelable, so the progress dialog stays while the update runs; it is shown
                // first and its handle goes to the task along with the change set.
                params.cancelable = false;
                AppDialog busy = builder.show();
                activity.executor.execute(new SwitchRunnable(activity, set, busy, 6));
                    return;
            }
            case 5: {
                com.calvolor.hunterlands.MapActivity activity = (com.calvolor.hunterlands.MapActivity)target;
                SosEvent sos = (SosEvent)payload;
                // Only the event id is sent, as the event_id extra.
                activity.startActivity(new android.content.Intent(activity, com.calvolor.hunterlands.SosActivity.class).putExtra("event_id", sos.eventId));
                    return;
            }
            default: {
                com.calvolor.hunterlands.SosActivity activity = (com.calvolor.hunterlands.SosActivity)target;
                EditText input = (EditText)payload;
                // The location and the trimmed note are captured at click time and handed to the
                // task.
                android.location.Location loc = activity.lastLocation;
                String note = input.getText().toString().trim();
                activity.executor.execute(new SwitchRunnable(activity, loc, note, 10));
            }
        }
    }
}
