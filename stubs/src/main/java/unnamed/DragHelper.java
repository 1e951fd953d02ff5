// Stand-in for androidx.customview ViewDragHelper: settle moves the captured view one step toward
// where its scroller is taking it and says whether more steps remain.
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.OverScroller;

public class DragHelper {
    public final OverScroller scroller;
    public View capturedView;

    public DragHelper(Context context) {
        scroller = new OverScroller(context);
    }

    public boolean settle() {
        if (capturedView == null || !scroller.computeScrollOffset()) {
            return false;
        }
        capturedView.offsetLeftAndRight(scroller.getCurrX() - capturedView.getLeft());
        capturedView.offsetTopAndBottom(scroller.getCurrY() - capturedView.getTop());
        return !scroller.isFinished();
    }
}
