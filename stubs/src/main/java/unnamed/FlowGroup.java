// Stand-in for constraintlayout's Flow virtual layout: its widgets, gaps, styles and biases.
package unnamed;

public class FlowGroup extends ConstraintWidget {
    public int paddingLeft, paddingTop, paddingRight, paddingBottom, horizontalGap, verticalGap;
    public int widgetCount;
    public ConstraintWidget[] widgets = new ConstraintWidget[0];
    public int horizontalStyle, verticalStyle, firstHorizontalStyle, lastHorizontalStyle, firstVerticalStyle, lastVerticalStyle;
    public int horizontalAlign, verticalAlign;
    public float horizontalBias = 0.5f, verticalBias = 0.5f, firstHorizontalBias = 0.5f, lastHorizontalBias = 0.5f, firstVerticalBias = 0.5f, lastVerticalBias = 0.5f;

    /**
     * The measure spec is ignored and nothing is measured, unlike Flow, whose version gives 0 for
     * a spread match-constraint widget and a percent of the maximum for a percent one.
     */
    public int getWidgetWidth(ConstraintWidget widget, int measureSpec) {
        return widget == null ? 0 : widget.getWidth();
    }

    public int getWidgetHeight(ConstraintWidget widget, int measureSpec) {
        return widget == null ? 0 : widget.getHeight();
    }

    public void setDimensions(ConstraintWidget widget, DimensionBehaviour horizontal, int width, DimensionBehaviour vertical, int height) {
        widget.dimensionBehaviours = new DimensionBehaviour[] {horizontal, vertical};
        widget.width = width;
        widget.height = height;
    }
}
