// Stand-in for androidx.core.widget.NestedScrollView: a vertical scroll container over one child.
package androidx.core.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NestedScrollView extends FrameLayout {
    public NestedScrollView(Context context) {
        super(context);
    }

    public int getScrollRange() {
        if (getChildCount() == 0) {
            return 0;
        }
        return Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    /**
     * Jumps at once, where the real view animates the scroll.
     */
    public void smoothScrollBy(int dx, int dy, boolean withNestedScrolling) {
        scrollBy(dx, dy);
    }
}
