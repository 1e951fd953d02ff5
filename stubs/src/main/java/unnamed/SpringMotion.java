// Stand-in for androidx.dynamicanimation SpringAnimation: the motion's state per frame; setValue
// hands each new value to the animated property.
package unnamed;

import java.util.ArrayList;

public abstract class SpringMotion {
    private static FrameCallbackScheduler scheduler;
    public long lastFrameTime;
    public float value;
    public float velocity;
    public float pendingFinalPosition = Float.MAX_VALUE;
    public float minValue = -Float.MAX_VALUE;
    public float maxValue = Float.MAX_VALUE;
    public boolean endRequested;
    public boolean running;
    public boolean startValueSet;
    public SpringModel spring = new SpringModel();
    public final ArrayList endListeners = new ArrayList();

    public static synchronized FrameCallbackScheduler getScheduler() {
        if (scheduler == null) {
            scheduler = new FrameCallbackScheduler();
        }
        return scheduler;
    }

    public abstract void setValue(float value);
}
