/*
 * Touch listener whose int mode picks one of two behaviours. Mode 0 watches presses on a
 * DropDownPopup's showing window to delay its resize runnable. Any other mode passes events to a
 * GestureDetector only while the touched view is checked. Mode 0 always returns false, and
 * unchecked views also get false, so normal handling continues.
 */
package unnamed;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.PopupWindow;

public final class PopupTouchListener implements View.OnTouchListener {

    public final int mode;
    public final Object target;

    public PopupTouchListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            // Нажатие внутри показанного окна откладывает запуск задачи на 250 мс, отпускание её отменяет.
            case 0: {
                DropDownPopup owner = (DropDownPopup) target;
                Runnable resizeRunnable = owner.resizeRunnable;
                Handler handler = owner.handler;
                PopupWindow popup = owner.popup;
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Coordinates are relative to v and are compared with the popup's width and
                // height; nothing is posted while the popup is null or hidden.
                if (action == MotionEvent.ACTION_DOWN && popup != null && popup.isShowing() && x >= 0 && x < popup.getWidth() && y >= 0
                        && y < popup.getHeight()) {
                    handler.postDelayed(resizeRunnable, 250L);
                } else if (action == MotionEvent.ACTION_UP) {
                    // Any release removes the pending runnable, so a press shorter than 250 ms
                    // never triggers it.
                    handler.removeCallbacks(resizeRunnable);
                }
                return false;
            }
            // Жесты обрабатываются только у отмеченного элемента.
            default: {
                // v must implement Checkable and target must be a GestureDetector, or the casts
                // throw.
                return ((Checkable) v).isChecked()
                    ? ((GestureDetector) target).onTouchEvent(event)
                    : false;
            }
        }
    }
}
