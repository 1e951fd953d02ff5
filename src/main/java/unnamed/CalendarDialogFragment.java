/*
 * Restores three values on creation: a theme resource id, a DateSelection and a CalendarLimits. On
 * first creation they come from the args bundle, and after recreation from the saved state.
 * onSaveInstanceState writes the same three values under the same keys, which is what lets
 * onCreate read them back.
 */
package unnamed;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class CalendarDialogFragment<S> extends AbstractSetHolder {

    public int themeResId;
    public DateSelection dateSelector;
    public CalendarLimits calendarConstraints;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over args whenever it exists, so values saved on rotation replace the
        // ones the fragment was first built with; both bundles must use the three keys written in
        // onSaveInstanceState.
        Bundle arguments = savedInstanceState == null ? this.args : savedInstanceState;
        this.themeResId = arguments.getInt("THEME_RES_ID_KEY");
        this.dateSelector = (DateSelection) arguments.getParcelable("DATE_SELECTOR_KEY");
        this.calendarConstraints = (CalendarLimits) arguments.getParcelable("CALENDAR_CONSTRAINTS_KEY");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The inflater is cloned into a context wrapped with themeResId, so views inflated through
        // it pick up that theme rather than the host's.
        LayoutInflater cloned = inflater.cloneInContext(new ContextThemeWrapper(hostContext(), this.themeResId));
        throw null;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("THEME_RES_ID_KEY", this.themeResId);
        outState.putParcelable("DATE_SELECTOR_KEY", this.dateSelector);
        outState.putParcelable("CALENDAR_CONSTRAINTS_KEY", this.calendarConstraints);
    }
}
