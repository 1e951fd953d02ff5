// Stand-in for appcompat's ListPopupWindow.ResizePopupRunnable: lets the popup cover the input method.
package unnamed;

import android.widget.PopupWindow;

public class PopupLongPressRunnable implements Runnable {
    public final PopupWindow popup;

    public PopupLongPressRunnable(PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popup.update();
    }
}
