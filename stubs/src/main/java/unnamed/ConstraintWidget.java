// Stand-in for constraintlayout's ConstraintWidget: size, anchors and chain settings of one widget.
package unnamed;

public class ConstraintWidget {
    public DimensionBehaviour[] dimensionBehaviours = {DimensionBehaviour.FIXED, DimensionBehaviour.FIXED};
    public int visibility;
    public boolean hasBaseline;
    public ConstraintAnchor leftAnchor = new ConstraintAnchor(this);
    public ConstraintAnchor topAnchor = new ConstraintAnchor(this);
    public ConstraintAnchor rightAnchor = new ConstraintAnchor(this);
    public ConstraintAnchor bottomAnchor = new ConstraintAnchor(this);
    public ConstraintAnchor baselineAnchor = new ConstraintAnchor(this);
    public int horizontalChainStyle;
    public int verticalChainStyle;
    public float horizontalBias = 0.5f;
    public float verticalBias = 0.5f;
    public int matchConstraintDefaultWidth;
    public int matchConstraintDefaultHeight;
    public int width;
    public int height;

    /**
     * Only clears each anchor's target; the library's anchor reset also restores margin and gone
     * margin.
     */
    public void resetAnchors() {
        for (ConstraintAnchor anchor : new ConstraintAnchor[] {leftAnchor, topAnchor, rightAnchor, bottomAnchor, baselineAnchor}) {
            anchor.target = null;
        }
    }

    public void connect(ConstraintAnchor from, ConstraintAnchor to, int margin) {
        from.connect(to, margin);
    }

    public int getWidth() {
        return visibility == 8 ? 0 : width;
    }

    public int getHeight() {
        return visibility == 8 ? 0 : height;
    }
}
