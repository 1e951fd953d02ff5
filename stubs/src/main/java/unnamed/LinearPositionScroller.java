// Stand-in for androidx.recyclerview.widget.LinearSmoothScroller.
package unnamed;

import android.content.Context;

public class LinearPositionScroller extends PositionScroller {
    public final Context context;

    /**
     * Keeps the context only; LinearSmoothScroller derives its scroll speed from the display
     * metrics.
     */
    public LinearPositionScroller(Context context) {
        this.context = context;
    }
}
