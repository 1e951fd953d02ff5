// Stand-in for RecyclerView.ItemAnimator.ItemHolderInfo: an item's layout info, only handed on here.
package unnamed;

public class Callback2 {
}
