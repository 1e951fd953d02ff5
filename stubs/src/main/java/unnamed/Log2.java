// Stand-in for androidx.core.app.ServiceCompat (shrunk name Log2, also cz): startForeground with a
// service type from API 29; merged with the base of Material's button corner-radius property.
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

public abstract class Log2 {
    public abstract void setCornerRadius(ButtonTarget target, float value);

    public abstract float getCornerRadius(ButtonTarget target);

    public static void startForeground(Service service, int id, Notification notification, int type) {
        if (Build.VERSION.SDK_INT >= 29) {
            service.startForeground(id, notification, type);
        } else {
            service.startForeground(id, notification);
        }
    }

    /** Material's MaterialResources.getColorStateList: the color list at index, or null. */
    public static android.content.res.ColorStateList getColorStateList(android.content.Context context, android.content.res.TypedArray array, int index) {
        return array.getColorStateList(index);
    }
}
