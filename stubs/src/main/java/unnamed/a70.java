// Stand-in for androidx.recyclerview RecyclerView.LayoutParams (shrunk a70): b holds the item
// decoration insets.
package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;

public class a70 extends ViewGroup.MarginLayoutParams {
    public final Rect b = new Rect();

    public a70(int width, int height) {
        super(width, height);
    }
}
