// Stand-in for androidx.recyclerview RecyclerView.LayoutManager (shrunk z60) over the RecyclerView
// it lays out: n width, E left padding, F right padding, u child at an index.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class z60 {
    public ViewGroup recyclerView;
    public int n;

    public int E() {
        return recyclerView == null ? 0 : recyclerView.getPaddingLeft();
    }

    public int F() {
        return recyclerView == null ? 0 : recyclerView.getPaddingRight();
    }

    public View u(int index) {
        return recyclerView == null ? null : recyclerView.getChildAt(index);
    }
}
