// Stand-in for Material's sheet StateSettlingTracker: the behavior being settled, the state it
// settles to, and whether its settle task is already posted on the sheet view.
package unnamed;

import android.view.View;

public class SheetSettleTask {
    public Object behavior;
    public View view;
    public Runnable task;
    public boolean posted;
    public int targetState;

    public void continueSettling(int state) {
        targetState = state;
        if (!posted && view != null) {
            posted = true;
            view.postOnAnimation(task);
        }
    }
}
