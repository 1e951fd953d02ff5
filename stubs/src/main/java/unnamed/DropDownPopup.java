// Stand-in for appcompat's ListPopupWindow as its touch interceptor sees it: popup, resize runnable, handler.
package unnamed;

import android.os.Handler;
import android.widget.PopupWindow;

public class DropDownPopup {
    public PopupWindow popup;
    public Runnable resizeRunnable;
    public Handler handler;
}
