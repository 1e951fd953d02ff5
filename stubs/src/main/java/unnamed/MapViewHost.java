// Stands in for the MapLibre holder of the view to invalidate after a camera animation step.
package unnamed;

import android.view.View;

public final class MapViewHost {
    public View invalidator;
}
