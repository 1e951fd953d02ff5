// Stands in for the gestures library's AndroidGesturesManager: the detectors MapGestureDetector
// configures, each with its listener and active flag, and the mutually exclusive gesture groups.
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class GestureSettings {
    public final ArrayList exclusives = new ArrayList();
    public final Detector rotate = new Detector();
    public final MoveEvent move;
    public final Detector scale = new Detector();
    public final Detector scaleAngled = new Detector();
    public final Detector shove = new Detector();
    public final Detector fling = new Detector();

    public GestureSettings(Context context) {
        this.move = new MoveEvent(context);
    }

    public static final class Detector {
        public Object listener;
        public boolean active;
        public float ratio;
    }
}
