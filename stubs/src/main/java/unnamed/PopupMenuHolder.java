// Stand-in for appcompat's ListPopupWindow: its popup, resize runnable and handler, and the list it creates.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.PopupWindow;

public class PopupMenuHolder {
    public final PopupWindow popupWindow;
    public final PopupLongPressRunnable longPressRunnable;
    public final Handler anchor = new Handler(Looper.getMainLooper());

    public PopupMenuHolder(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // A plain PopupWindow, where ListPopupWindow creates an AppCompatPopupWindow and asks for
        // the input method.
        popupWindow = new PopupWindow(context, attrs, defStyleAttr, defStyleRes);
        longPressRunnable = new PopupLongPressRunnable(popupWindow);
    }

    public DropDownList createDropDownList(Context context, boolean hijackFocus) {
        return new DropDownList(context, hijackFocus);
    }
}
