/*
 * Forwards touches outside a dialog's content to the dialog and lets touches inside pass through.
 * The content rectangle is rebuilt on each event from the content view's position plus the offsets
 * taken from bounds at construction.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/** Передаёт диалогу касания вне области его содержимого. */
public final class OutsideTouchDismisser implements View.OnTouchListener {
    public final Dialog dialog;
    public final int offsetLeft, offsetTop, touchSlop;

    public OutsideTouchDismisser(Dialog dialog, Rect bounds) {
        this.dialog = dialog;
        this.offsetLeft = bounds.left;
        this.offsetTop = bounds.top;
        // Window touch slop scaled for the display; the synthetic point below is placed beyond it.
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        View dialogSurface = v.findViewById(android.R.id.content);
        int left = dialogSurface.getLeft() + offsetLeft;
        int right = left + dialogSurface.getWidth();
        int top = dialogSurface.getTop() + offsetTop;
        int bottom = top + dialogSurface.getHeight();
        // Returning false leaves touches inside the content to normal dispatch.
        if (new RectF(left, top, right, bottom).contains(event.getX(), event.getY())) {
            return false;
        } else {
            MotionEvent modifiedEvent = MotionEvent.obtain(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Only a release becomes ACTION_OUTSIDE; other actions keep the type copied from
                // the original event.
                modifiedEvent.setAction(MotionEvent.ACTION_OUTSIDE);
            }
            // До Android P касание подаётся как ACTION_DOWN за пределами окна
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                modifiedEvent.setAction(MotionEvent.ACTION_DOWN);
                // Before P every outside event becomes ACTION_DOWN at a point past the slop
                // margin; with a slop of 8 px the point is (-9, -9), outside the window.
                modifiedEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
            }
            v.performClick();
            return dialog.onTouchEvent(modifiedEvent);
        }
    }
}
