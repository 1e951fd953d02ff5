/*
 * Holds a starting map camera read from a styled attribute array. Without an array, bearing, tilt
 * and zoom stay at -1 and center stays null.
 */
package unnamed;

import android.content.res.TypedArray;

import org.maplibre.android.geometry.LatLng;

public final class CameraOptions {
    public LatLng center;
    public double bearing = -1.0;
    public double tilt = -1.0;
    public double zoom = -1.0;

    public CameraOptions(final TypedArray a) {
        if (a != null) {
            this.bearing = a.getFloat(5, 0.0f);
            final double latitude = a.getFloat(8, 0.0f);
            final double longitude = a.getFloat(9, 0.0f);
            this.center = new LatLng(latitude, longitude);
            this.tilt = a.getFloat(10, 0.0f);
            this.zoom = a.getFloat(11, 0.0f);
        }
    }
}
