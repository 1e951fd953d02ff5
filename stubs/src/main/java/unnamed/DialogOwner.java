// Stand-in for androidx.fragment.app.DialogFragment: its dialog and whether it was created.
package unnamed;

import android.app.Dialog;

public class DialogOwner {
    public Dialog dialog;
    public boolean dialogCreated;
}
