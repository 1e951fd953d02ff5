// Stand-in for appcompat's ActionMenuPresenter: whether its overflow popup is showing.
package unnamed;

import android.widget.PopupWindow;

public class OverflowPresenter {
    public PopupWindow overflowPopup;

    public boolean isOverflowShowing() {
        return overflowPopup != null && overflowPopup.isShowing();
    }
}
