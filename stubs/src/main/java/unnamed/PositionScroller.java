// Stand-in for androidx.recyclerview.widget.RecyclerView.SmoothScroller: the position it scrolls to.
package unnamed;

public class PositionScroller {
    public int targetPosition = -1;
}
