// Stands in for merged library state: MapLibre's location camera animation target (active, suspended,
// mover = the transform, map, holder.target = the MapViewHost, update(kind, a, b) = its last
// update) and a pending flag with its key (read by ObjectHolder.clearPending).
package unnamed;

import org.maplibre.android.maps.MapLibreMap;

public final class GestureTarget {
    public boolean active;
    public boolean pending;
    public Object key;
    public boolean suspended;
    public CameraMover mover;
    public MapLibreMap map;
    public final Holder holder = new Holder();
    public int lastUpdate;
    public Object lastFirst;
    public Object lastSecond;

    public boolean isActive() {
        return active;
    }

    public static boolean isPending(GestureTarget target) {
        return target.pending;
    }

    public void update(int kind, Object first, Object second) {
        lastUpdate = kind;
        lastFirst = first;
        lastSecond = second;
    }

    public static final class Holder {
        public Object target;
    }
}
