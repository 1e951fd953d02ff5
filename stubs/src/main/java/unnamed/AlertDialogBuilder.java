// Stand-in for androidx.appcompat.app.AlertDialog.Builder: keeps the params and builds a framework
// android.app.AlertDialog from them.
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogBuilder {
    public final Context context;
    public final DialogParams params = new DialogParams();

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.positiveText = text;
        params.positiveListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.negativeText = text;
        params.negativeListener = listener;
        return this;
    }

    public AlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.neutralText = text;
        params.neutralListener = listener;
        return this;
    }

    public AlertDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        params.items = items;
        params.itemsListener = listener;
        return this;
    }

    public AppDialog create() {
        DialogParams p = params;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(p.title)
                .setMessage(p.message)
                .setView(p.view)
                .setCancelable(p.cancelable)
                .setOnDismissListener(p.onDismiss);
        if (p.multiChoice) {
            builder.setMultiChoiceItems(p.items, p.checkedItems, p.multiChoiceListener);
        } else if (p.items != null) {
            builder.setItems(p.items, p.itemsListener);
        }
        if (p.positiveText != null) {
            builder.setPositiveButton(p.positiveText, p.positiveListener);
        }
        if (p.negativeText != null) {
            builder.setNegativeButton(p.negativeText, p.negativeListener);
        }
        if (p.neutralText != null) {
            builder.setNeutralButton(p.neutralText, p.neutralListener);
        }
        return new AppDialog(builder.create());
    }

    public AppDialog show() {
        AppDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
