// Stand-in for AppCompatDelegateImpl's action mode state: the window and sub-decor, the context
// view with its popup, show task and fade animator, the current mode, and onActionModeDestroyed,
// which tells the host the mode finished.
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

public abstract class ActionModeView {
    public Window window;
    public ViewGroup subDecor;
    public View contextView;
    public PopupWindow actionModePopup;
    public Runnable showActionModePopup;
    public ViewFadeAnimator fadeAnimator;
    public Object actionMode;

    public abstract void onActionModeDestroyed();
}
