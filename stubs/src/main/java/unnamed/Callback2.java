// Stand-in for RecyclerView.ItemAnimator.ItemHolderInfo: an item's bounds before or after layout.
package unnamed;

public class Callback2 {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
