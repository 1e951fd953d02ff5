/*
 * Applies a value from a listener to the map camera, with variant choosing how. Variant 0 treats
 * the value as a zoom Float, variant 1 as a double[] of bounds, and any other variant passes the
 * Float as CameraUpdate's third argument. Each case does nothing while the target is suspended.
 * Otherwise it moves the camera and then invalidates the host view so the change is redrawn.
 */
package unnamed;

public final class ValueSink implements ValueListener {

    public final int variant;
    public final GestureTarget target;

    public ValueSink(GestureTarget target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.variant) {
            case 0: {
                float floatValue = ((Float) value).floatValue();
                if (!target.suspended) {
                    // The zoom goes through a ZoomUpdate, unlike the other two cases, which build
                    // a CameraUpdate.
                    target.mover.move(target.map, new ZoomUpdate(floatValue), null);
                    ((MapViewHost) target.holder.target).invalidator.invalidate();
                }
                return;
            }
            case 1: {
                double[] bounds = (double[]) value;
                if (!target.suspended) {
                    // Only the bounds are supplied; the remaining slots are left at -1.0 or null.
                    target.mover.move(target.map, new CameraUpdate(null, -1.0, -1.0, -1.0, bounds), null);
                    ((MapViewHost) target.holder.target).invalidator.invalidate();
                }
                return;
            }
            default: {
                float floatValue = ((Float) value).floatValue();
                if (!target.suspended) {
                    target.mover.move(target.map, new CameraUpdate(null, -1.0, floatValue, -1.0, null), null);
                    ((MapViewHost) target.holder.target).invalidator.invalidate();
                }
                return;
            }
        }
    }
}
