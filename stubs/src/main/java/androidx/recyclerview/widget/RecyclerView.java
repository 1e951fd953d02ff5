// Stand-in for androidx.recyclerview.widget.RecyclerView: a view group that keeps its layout manager.
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class RecyclerView extends FrameLayout {
    public LayoutManager layoutManager;

    public RecyclerView(Context context) {
        super(context);
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public static class LayoutManager {
        public RecyclerView recyclerView;
    }
}
