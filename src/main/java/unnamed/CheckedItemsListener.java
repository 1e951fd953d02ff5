package unnamed;

import android.content.DialogInterface;

/**
 * Keeps the check marks of a multi-choice dialog (0 contacts, 1 tracks) in the array the dialog's
 * buttons read.
 */
public final class CheckedItemsListener implements DialogInterface.OnMultiChoiceClickListener {
    public final int kind;
    public final boolean[] checked;

    public CheckedItemsListener(boolean[] checked, int kind) {
        this.kind = kind;
        this.checked = checked;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        this.checked[which] = isChecked;
    }
}
