/*
 * Routes one click to one of five behaviours chosen by kind, each casting target to a different
 * type. The behaviours are closing a mode, sending a dialog button's message, switching a calendar
 * between day and year selection, checking an offline-region picker's map for null, and collapsing
 * a toolbar's expanded action view. A target of the wrong type for its kind fails with
 * ClassCastException when the click arrives.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.calvolor.hunterlands.R;

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
        case 0:
            ((ClosableMode) target).close();
            break;
        case 1:
            Message messageToSend;
            DialogController controller = (DialogController) target;
            Message message = null;
            // Stored button messages are copied with Message.obtain, so the stored message stays
            // usable for later clicks; a button with no message, or any other view, sends nothing.
            if (v == controller.firstButton && (message = controller.firstButtonMessage) != null) {
                messageToSend = Message.obtain(message);
            } else if (v == controller.secondButton && (message = controller.secondButtonMessage) != null) {
                messageToSend = Message.obtain(message);
            } else {
                messageToSend = (v != controller.thirdButton || (message = controller.thirdButtonMessage) == null) ? message : Message.obtain(message);
            }
            if (messageToSend != null) {
                messageToSend.sendToTarget();
            }
            // A message with what 1 carrying the dialog is posted for every click in this branch,
            // whether or not a button message was sent.
            controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
            break;
        case 2:
            CalendarMonthPicker calendar = (CalendarMonthPicker) target;
            // Only DAY and YEAR switch; any other selection mode leaves the calendar unchanged.
            // The announcement is made on the grid that matches the new mode.
            if (calendar.selectionMode == SelectionMode.YEAR) {
                calendar.setSelectionMode(SelectionMode.DAY);
                calendar.monthGridView.announceForAccessibility(calendar.requireContext().getResources().getString(R.string.mtrl_picker_toggled_to_day_selection));
                break;
            } else if (calendar.selectionMode == SelectionMode.DAY) {
                calendar.setSelectionMode(SelectionMode.YEAR);
                calendar.yearGridView.announceForAccessibility(calendar.requireContext().getResources().getString(R.string.mtrl_picker_toggled_to_year_selection));
            }
            break;
        case 3:
            OfflineRegionPicker regionPicker = (OfflineRegionPicker) target;
            if (regionPicker.mapboxMap == null) {
                throw new NullPointerException("MapboxMap is null and can't be used to create Offline regiondefinition.");
            }
            break;
        default:
            ActionViewPresenter presenter = ((Toolbar) target).expandedMenuPresenter;
            ToolbarMenuItem menuItem = null;
            // With no presenter or no expanded item, there is nothing to collapse.
            if (presenter == null) {
                menuItem = null;
            } else {
                menuItem = presenter.expandedItem;
            }
            if (menuItem != null) {
                menuItem.collapseActionView();
                break;
            }
            break;
        }
    }
}
