// Stand-in for constraintlayout's ConstraintAnchor: one side of a widget, connected to a target.
package unnamed;

public class ConstraintAnchor {
    public final ConstraintWidget owner;
    public ConstraintAnchor target;
    public int margin;
    public int goneMargin = Integer.MIN_VALUE;

    public ConstraintAnchor(ConstraintWidget owner) {
        this.owner = owner;
    }

    public void connect(ConstraintAnchor target, int margin) {
        this.target = target;
        this.margin = margin;
    }

    public boolean isConnected() {
        return target != null;
    }
}
