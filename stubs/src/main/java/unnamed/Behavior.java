// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior (base class only).
package unnamed;

public class Behavior {
}
