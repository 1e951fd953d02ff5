// Stand-in for androidx.core ActivityRecreator.LifecycleCheckCallbacks: watches the activity being
// recreated; token is set once the relaunch is requested.
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class RecreateCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object currentActivity;
    public Object token;
    public boolean started;
    public boolean destroyed;

    public RecreateCallbacks(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (currentActivity == activity) {
            started = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    /**
     * Does nothing here, where ActivityRecreator's callbacks queue the old activity's stop on the
     * first pause after it is destroyed.
     */
    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
            destroyed = true;
        }
    }
}
