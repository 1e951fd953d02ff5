// Stand-in for androidx.dynamicanimation AnimationHandler: the running motions, their delayed
// start times, the duration scale, and holders for its Choreographer and scale listener.
package unnamed;

import android.view.Choreographer;

import java.util.ArrayList;

public class FrameCallbackScheduler {
    public final Holder provider = new Holder();
    public final ArrayList callbacks = new ArrayList();
    public final ArrayMapLite delayedStartTimes = new ArrayMapLite();
    public boolean listDirty;
    public float durationScale = 1.0f;
    public final Holder scaleListenerHolder = new Holder();
    public final Holder choreographerHolder = new Holder();
    public Runnable frameTask;

    public FrameCallbackScheduler() {
        provider.instance = this;
        choreographerHolder.value = Choreographer.getInstance();
    }

    /** Keeps one value; instance and value are the two names it is read under. */
    public static class Holder {
        public Object instance;
        public Object value;
    }
}
