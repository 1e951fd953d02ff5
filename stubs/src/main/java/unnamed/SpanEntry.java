// Stand-in for RecyclerView StaggeredGridLayoutManager's LazySpanLookup.FullSpanItem: its adapter
// position.
package unnamed;

public class SpanEntry {
    public int position;
}
