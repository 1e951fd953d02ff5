// Stand-in for androidx.core ActivityRecreator's posted steps: kind 1 hands the token to the
// callbacks, kind 2 unregisters the callbacks from the Application.
package unnamed;

import android.app.Application;

public class PairedTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public PairedTask(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((RecreateCallbacks) first).token = second;
        } else {
            ((Application) first).unregisterActivityLifecycleCallbacks((RecreateCallbacks) second);
        }
    }
}
