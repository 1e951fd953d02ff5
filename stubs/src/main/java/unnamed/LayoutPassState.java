// Stand-in for androidx.recyclerview.widget.RecyclerView.State (type only).
package unnamed;

public class LayoutPassState {
}
