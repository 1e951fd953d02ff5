/*
 * An immutable value for one step of a back gesture: the edge it began from, its progress, the
 * touch point and the frame time. equals and hashCode cover all five fields, so two events match
 * only when every field matches.
 */
package unnamed;

public final class BackNavigationEvent {
    public final int swipeEdge;
    public final float progress;
    public final float touchX;
    public final float touchY;
    public final long frameTimeMillis;

    public BackNavigationEvent(int swipeEdge, float progress, float touchX, float touchY, long frameTimeMillis) {
        this.swipeEdge = swipeEdge;
        this.progress = progress;
        this.touchX = touchX;
        this.touchY = touchY;
        this.frameTimeMillis = frameTimeMillis;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || BackNavigationEvent.class != other.getClass()) {
            return false;
        }
        BackNavigationEvent backEvent = (BackNavigationEvent) other;
        // Floats are compared with !=, so a NaN field never matches, even on the same value read
        // twice.
        if (this.touchX != backEvent.touchX || touchY != backEvent.touchY || progress != backEvent.progress || swipeEdge != backEvent.swipeEdge || frameTimeMillis != backEvent.frameTimeMillis) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The fields are folded in with factor 31 in the order touchX, touchY, progress,
        // swipeEdge, frameTimeMillis.
        return Long.hashCode(frameTimeMillis) + ((Integer.hashCode(swipeEdge) + ((Float.hashCode(progress) + ((Float.hashCode(touchY) + ((Float.hashCode(touchX) + 0) * 31)) * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "NavigationEvent(touchX=" + touchX + ", touchY=" + touchY + ", progress=" + progress + ", swipeEdge=" + swipeEdge + ", frameTimeMillis=" + frameTimeMillis + ")";
    }
}
