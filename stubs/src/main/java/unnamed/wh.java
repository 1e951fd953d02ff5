// Stand-in for androidx.activity.EdgeToEdge's statics: the default light (a) and dark (b)
// navigation bar scrims, half-transparent white and black, and the cached implementation (c).
package unnamed;

import android.graphics.Color;

public final class wh {
    public static final int a = Color.argb(0x80, 0xff, 0xff, 0xff);
    public static final int b = Color.argb(0x80, 0, 0, 0);
    public static xh c;
}
