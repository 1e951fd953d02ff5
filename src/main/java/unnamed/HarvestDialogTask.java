/*
 * Shows one of three alert dialogs on the MapActivity held by the wrapper, chosen by mode. Mode 0
 * covers a record still waiting to be sent and offers deletion. Mode 1 covers a record the server
 * rejected, showing its error and offering to remove rejected records. Any other value shows the
 * details of a harvest record from its JSON fields and offers cancellation when allowed. The
 * negative buttons hand off to CardActionListener or GatherConfirmListener with a numeric code;
 * the positive button gets no listener.
 */
package unnamed;

import android.text.format.DateFormat;

import com.calvolor.hunterlands.MapActivity;

import java.util.Locale;

import org.json.JSONObject;

public final class HarvestDialogTask implements Runnable {

   public final int mode;
   public final ComponentWrapper host;
   public final JSONObject json;

   @Override
   public final void run() {

      switch (mode) {
         case 0: {
            ComponentWrapper wrapper = this.host;
            // The cast requires wrapper.primary to be a MapActivity; anything else throws
            // ClassCastException.
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((MapActivity) wrapper.primary);
            DialogParams alertParams = alertDialogBuilder.params;
            alertParams.title = "Запись не отправлена";
            alertParams.message = "Отправится автоматически при появлении связи.";
            alertDialogBuilder.setPositiveButton("OK", null);
            // The record and action code 1 go to CardActionListener.
            alertDialogBuilder.setNegativeButton("Удалить", new CardActionListener(wrapper, this.json, 1));
            alertDialogBuilder.show();
            return;
         }

         case 1: {
            ComponentWrapper wrapper = this.host;
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((MapActivity) wrapper.primary);
            DialogParams alertParams = alertDialogBuilder.params;
            alertParams.title = "Запись отклонена сервером";
            // optString returns an empty string when error is absent, and the message then starts
            // with the blank lines.
            alertParams.message = this.json.optString("error")
                  + "\n\nИсправьте карточку и зарегистрируйте добычу заново.";
            alertDialogBuilder.setPositiveButton("OK", null);
            // Code 2 here goes to GatherConfirmListener with the wrapper only, not the single
            // record.
            alertDialogBuilder.setNegativeButton("Убрать отклонённые", new GatherConfirmListener(2, wrapper));
            alertDialogBuilder.show();
            return;
         }

         default: {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Время: ");
            JSONObject jsonObject = this.json;
            // DateFormat.format reads harvested_at as epoch milliseconds; a missing value becomes
            // 0.
            stringBuilder.append(DateFormat.format("dd.MM.yyyy HH:mm", jsonObject.optLong("harvested_at")));
            stringBuilder.append("\nКарточка: № ");
            stringBuilder.append(jsonObject.optString("card_number"));
            stringBuilder.append("\nУгодье: ");
            // isNull is also true when the key is missing, so both cases show the outside-grounds
            // text.
            stringBuilder.append(jsonObject.isNull("ground_name") ? "вне угодий" : jsonObject.optString("ground_name"));
            stringBuilder.append("\nМесто: ");
            // Locale.US keeps a decimal point on every device locale, and missing coordinates
            // print as NaN.
            stringBuilder.append(String.format(Locale.US, "%.6f, %.6f", Double.valueOf(jsonObject.optDouble("lat")),
                  Double.valueOf(jsonObject.optDouble("lon"))));

            if (jsonObject.optBoolean("cancelled")) {
               stringBuilder.append("\n\nЗапись отменена");
               // The colon and reason are appended only when the reason is not empty.
               stringBuilder.append(jsonObject.optString("cancel_reason").isEmpty() ? ""
                     : ": " + jsonObject.optString("cancel_reason"));
            }

            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((MapActivity) host.primary);
            String title = ComponentWrapper.describeCard(jsonObject);
            DialogParams alertParams = alertDialogBuilder.params;
            alertParams.title = title;
            alertParams.message = stringBuilder;
            alertDialogBuilder.setPositiveButton("OK", null);

            if (jsonObject.optBoolean("can_cancel")) {
               // Shown only when can_cancel is true; the record and code 2 go to
               // CardActionListener.
               alertDialogBuilder.setNegativeButton("Отменить запись", new CardActionListener(host, jsonObject, 2));
            }

            alertDialogBuilder.show();
            return;
         }
      }

   }

   public HarvestDialogTask(ComponentWrapper wrapper, JSONObject json, int mode) {
      this.mode = mode;
      this.host = wrapper;
      this.json = json;
   }
}
