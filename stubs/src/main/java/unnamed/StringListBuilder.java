// Stands in for a merged library builder class; kind 0 is OkHttp's Headers.Builder (a list of
// names and values); kind 1 is MapLibre's LatLngBounds.Builder (include, build).
package unnamed;

import java.util.ArrayList;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;

public class StringListBuilder {
    public final int kind;
    public final ArrayList entries = new ArrayList();

    public StringListBuilder(int kind) {
        this.kind = kind;
    }

    public StringListBuilder include(LatLng point) {
        entries.add(point);
        return this;
    }

    public LatLngBounds build() {
        double north = -90.0, south = 90.0, east = -180.0, west = 180.0;
        for (Object entry : entries) {
            LatLng point = (LatLng) entry;
            north = Math.max(north, point.getLatitude());
            south = Math.min(south, point.getLatitude());
            east = Math.max(east, point.getLongitude());
            west = Math.min(west, point.getLongitude());
        }
        return LatLngBounds.from(north, east, south, west);
    }
}
