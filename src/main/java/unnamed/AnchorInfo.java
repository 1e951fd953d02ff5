/*
 * Records where a list layout anchors itself: an adapter position and a pixel coordinate along the
 * layout axis, measured from the start or the end edge. The orientationHelper field must be set
 * before any assign method runs. The assign methods read the child's decorated bounds from that
 * helper. They also compare the helper's current total space with lastTotalSpace, so the anchor
 * can be corrected when the layout area has shrunk since the last pass.
 */
package unnamed;

import android.view.View;

public final class AnchorInfo {
    /**
     * Supplies padding edges, decorated child bounds and the total space. It is set by the caller,
     * not by reset().
     */
    public OrientationMeasurer orientationHelper;
    public int position;
    public int coordinate;
    public boolean layoutFromEnd;
    public boolean valid;

    public AnchorInfo() {
        reset();
    }

    public final void assignCoordinateFromPadding() {
        this.coordinate = this.layoutFromEnd ? this.orientationHelper.getEndAfterPadding() : this.orientationHelper.getStartAfterPadding();
    }

    public final void assignFromView(View child, int position) {
        if (this.layoutFromEnd) {
            // A lastTotalSpace of Integer.MIN_VALUE means no earlier layout, so no size change is
            // applied.
            int spaceChange = Integer.MIN_VALUE == this.orientationHelper.lastTotalSpace ? 0 : this.orientationHelper.getTotalSpace() - this.orientationHelper.lastTotalSpace;
            this.coordinate = this.orientationHelper.getDecoratedEnd(child) + spaceChange;
        } else {
            this.coordinate = this.orientationHelper.getDecoratedStart(child);
        }
        this.position = position;
    }

    public final void assignFromViewAndKeepVisibleBounds(View child, int position) {
        // change of the total space since the last layout
        int spaceChange;
        // A change of zero or more takes the plain path through assignFromView; only a shrink gets
        // the corrections below.
        if (Integer.MIN_VALUE == this.orientationHelper.lastTotalSpace) {
            spaceChange = 0;
        } else {
            spaceChange = this.orientationHelper.getTotalSpace() - this.orientationHelper.lastTotalSpace;
        }
        if (spaceChange >= 0) {
            assignFromView(child, position);
            return;
        }
        this.position = position;
        if (this.layoutFromEnd) {
            // Example: end edge 1000, change -100, child end 950 gives 150 and a coordinate of
            // 850. If the child measures 900 and starts at 50 with start edge 0, startDelta is
            // -50. The coordinate then moves forward by min(150, 50) to 900, so the child's start
            // does not pass the start edge.
            int availableSpace = (this.orientationHelper.getEndAfterPadding() - spaceChange) - this.orientationHelper.getDecoratedEnd(child);
            this.coordinate = this.orientationHelper.getEndAfterPadding() - availableSpace;
            if (availableSpace > 0) {
                int measuredSize = this.orientationHelper.getDecoratedMeasurement(child);
                int pendingDelta = this.coordinate - measuredSize;
                int startLimit = this.orientationHelper.getStartAfterPadding();
                // A child that already starts before the start edge lowers the limit to its own
                // start.
                int startDelta = pendingDelta - (Math.min(this.orientationHelper.getDecoratedStart(child) - startLimit, 0) + startLimit);
                if (startDelta >= 0) {
                    return;
                }
                this.coordinate += Math.min(availableSpace, -startDelta);
                return;
            }
            return;
        }
        // Example: child start 50, start edge 0, end edge 1000, change -100, decorated end 1050.
        // That gives endOverscroll 50, endLimit 1000 and, for a 1000-pixel child, endDelta -50.
        // The coordinate drops by min(50, 50) to 0.
        int childStart = this.orientationHelper.getDecoratedStart(child);
        int startOverscroll = childStart - this.orientationHelper.getStartAfterPadding();
        this.coordinate = childStart;
        if (startOverscroll > 0) {
            int childEnd = this.orientationHelper.getDecoratedMeasurement(child) + childStart;
            int endOverscroll = (this.orientationHelper.getEndAfterPadding() - spaceChange) - this.orientationHelper.getDecoratedEnd(child);
            int endLimit = this.orientationHelper.getEndAfterPadding() - Math.min(0, endOverscroll);
            int endDelta = endLimit - childEnd;
            if (endDelta < 0) {
                this.coordinate -= Math.min(startOverscroll, -endDelta);
            }
        }
    }

    /**
     * Position -1 and coordinate Integer.MIN_VALUE mark the anchor as unset.
     */
    public final void reset() {
        this.position = -1;
        this.coordinate = Integer.MIN_VALUE;
        this.layoutFromEnd = false;
        this.valid = false;
    }

    public String toString() {
        return "AnchorInfo{mPosition=" + this.position + ", mCoordinate=" + this.coordinate + ", mLayoutFromEnd=" + this.layoutFromEnd + ", mValid=" + this.valid + "}";
    }
}
