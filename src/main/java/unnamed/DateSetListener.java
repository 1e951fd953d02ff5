package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * Passes the picked date on as "yyyy-MM-dd" (the picker's month is zero-based).
 */
public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TeamDialogRunnable callback;

    public DateSetListener(TeamDialogRunnable callback) {
        this.callback = callback;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        this.callback.onDateSet(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
    }
}
