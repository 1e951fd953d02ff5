// Stand-in for ActionMenuView.OnMenuItemClickListener.
package unnamed;

public interface OnMenuItemClickListener {
}
