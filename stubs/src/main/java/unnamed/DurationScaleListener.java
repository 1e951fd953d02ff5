// Stand-in for androidx.dynamicanimation's duration-scale listener: keeps the system animator
// duration scale on the scheduler.
package unnamed;

import android.animation.ValueAnimator;

public class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {
    public final FrameCallbackScheduler scheduler;

    public DurationScaleListener(FrameCallbackScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onChanged(float scale) {
        scheduler.durationScale = scale;
    }
}
