// Stand-in for androidx.recyclerview RecyclerView.LayoutParams: decorInsets holds the item
// decoration insets.
package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;

public class RecyclerViewLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Rect decorInsets = new Rect();

    public RecyclerViewLayoutParams(int width, int height) {
        super(width, height);
    }
}
