// Stand-in for androidx.core ActivityRecreator's statics: the main handler and the framework
// members it reaches by reflection (each null where the platform lacks it).
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ActivityRecreateHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Field tokenField = field(Activity.class, "mToken");
    public static final Field activityThreadField = field(Activity.class, "mMainThread");
    public static final Method performStopMethod = method("performStopActivity", android.os.IBinder.class, boolean.class, String.class);
    public static final Method performStopLegacyMethod = method("performStopActivity", android.os.IBinder.class, boolean.class);
    /**
     * This stub resolves it on every API level, whereas androidx's ActivityRecreator resolves it
     * only on API 26 and 27 and otherwise leaves it null.
     */
    public static final Method requestRelaunchMethod = method("requestRelaunchActivity", android.os.IBinder.class, java.util.List.class,
            java.util.List.class, int.class, boolean.class, android.content.res.Configuration.class,
            android.content.res.Configuration.class, boolean.class, boolean.class);

    static Field field(Class owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable e) {
            return null;
        }
    }

    static Method method(String name, Class... types) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method;
        } catch (Throwable e) {
            return null;
        }
    }
}
