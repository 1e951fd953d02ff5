// Stand-in for androidx.activity.EdgeToEdge's statics: the default light and dark navigation bar
// scrims, half-transparent white and black, and the cached implementation.
package unnamed;

import android.graphics.Color;

public final class EdgeToEdge {
    public static final int DefaultLightScrim = Color.argb(0x80, 0xff, 0xff, 0xff);
    public static final int DefaultDarkScrim = Color.argb(0x80, 0, 0, 0);
    public static EdgeToEdgeBase Impl;
}
