/*
 * A layout graph node that holds a width or height value. Resolving it stores the value once and
 * then notifies each dependency.
 */
package unnamed;

import java.util.ArrayList;

public class DimensionRun extends LayoutNode {
    public int pendingSize;

    public DimensionRun(LayoutRun anchor) {
        super(anchor);
        // Horizontal anchor runs give a horizontal dimension, and any other run gives a vertical
        // one.
        if (anchor instanceof HorizontalLayoutRun) {
            this.type = NodeType.HORIZONTAL_DIMENSION;
        } else {
            this.type = NodeType.VERTICAL_DIMENSION;
        }
    }

    @Override
    public final void resolve(int value) {
        // Only the first resolve takes effect. Later calls, even with a different value, return
        // before value or dependencies are touched.
        if (this.resolved) {
            return;
        }
        this.resolved = true;
        this.value = value;
        ArrayList<NodeDependency> list = this.dependencies;
        int count = list.size();
        for (int i = 0; i < count; i++) {
            NodeDependency dependency = list.get(i);
            dependency.update(dependency);
        }
    }
}
