// Stand-in for the AndroidX API 27 outline class (Activity.setShowWhenLocked / setTurnScreenOn).
package unnamed;

import android.app.Activity;

public final class LockScreenHelper {
    public static void setShowWhenLocked(Activity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void setTurnScreenOn(Activity activity) {
        activity.setTurnScreenOn(true);
    }
}
