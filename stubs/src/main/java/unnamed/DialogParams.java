// Stand-in for androidx.appcompat.app.AlertController.AlertParams: what the builder hands to the
// dialog it creates.
package unnamed;

import android.content.DialogInterface;
import android.view.View;

public class DialogParams {
    public CharSequence title;
    public CharSequence message;
    public View view;
    public boolean cancelable = true;
    public DialogInterface.OnDismissListener onDismiss;
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemsListener;
    public boolean[] checkedItems;
    public boolean multiChoice;
    public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;
}
