package unnamed;

import android.view.View;

/**
 * Date button of the card dialog (kind 1 valid from, 0 valid to): opens the date picker on the
 * slot's date; the chosen date goes back into the slot and the buttons are redrawn.
 */
public final class DateButtonListener implements View.OnClickListener {
    public final int kind;
    public final ComponentWrapper wrapper;
    public final String[] slot;
    public final UiActionTask redraw;

    public DateButtonListener(ComponentWrapper wrapper, String[] slot, UiActionTask redraw, int kind) {
        this.kind = kind;
        this.wrapper = wrapper;
        this.slot = slot;
        this.redraw = redraw;
    }

    @Override
    public final void onClick(View view) {
        this.wrapper.showDatePicker(this.slot[0], new TeamDialogRunnable(this.slot, this.redraw, this.kind));
    }
}
