package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashSet;

public final class NotificationHelper {
    public static final Object firstMarker = null;
    public static final Object secondMarker = null;
    public final NotificationManager notificationManager;

    static {
        new HashSet<>();
    }

    public NotificationHelper(Context context) {
        // "notification" is the value of Context.NOTIFICATION_SERVICE, so the cast to
        // NotificationManager holds.
        this.notificationManager = (NotificationManager) context.getSystemService("notification");
    }
}
