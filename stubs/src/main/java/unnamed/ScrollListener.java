// Stand-in for androidx.recyclerview.widget.RecyclerView.OnScrollListener.
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollListener {
    /**
     * Gets no RecyclerView argument, unlike OnScrollListener's.
     */
    public void onScrollStateChanged(int newState) {
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
}
