// Stand-in for ActionMenuView.OnMenuItemClickListener (shrunk m1).
package unnamed;

public interface m1 {
}
