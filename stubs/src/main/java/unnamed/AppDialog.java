// Stand-in for androidx.appcompat.app.AlertDialog: the dialog a builder creates, here a framework
// android.app.AlertDialog.
package unnamed;

import android.app.AlertDialog;

public class AppDialog {
    public final AlertDialog dialog;

    public AppDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
