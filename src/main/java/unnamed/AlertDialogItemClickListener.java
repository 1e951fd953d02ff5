/*
 * Keeps a multi-choice dialog's stored checked flags in step with its list and reports each tap to
 * the dialog's multi-choice listener. It runs when an item is clicked, after the list view has
 * already toggled that row.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertController$RecycleListView;

public final class AlertDialogItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogParams params;
    public final AlertController$RecycleListView listView;
    public final DialogController dialog;

    public AlertDialogItemClickListener(DialogParams params, AlertController$RecycleListView listView, DialogController dialog) {
        this.params = params;
        this.listView = listView;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        boolean[] checkedItems = params.checkedItems;
        AbsListView list = this.listView;
        // The flags array is optional; when it is null, only the listener is told.
        if (checkedItems != null) {
            checkedItems[position] = list.isItemChecked(position);
        }
        // The checked state is read again from the list, so the listener gets the row's new state.
        // The listener must not be null.
        params.multiChoiceListener.onClick(this.dialog.dialogInterface, position, list.isItemChecked(position));
    }
}
