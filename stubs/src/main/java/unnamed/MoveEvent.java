// Stands in for the gestures library's MoveGestureDetector as MapGestureDetector reads it.
package unnamed;

import android.content.Context;

public final class MoveEvent {
    public final Context context;
    public float threshold;
    public Object listener;
    public boolean active;
    public boolean cancelable;
    public boolean canceled;

    public MoveEvent(Context context) {
        this.context = context;
    }
}
