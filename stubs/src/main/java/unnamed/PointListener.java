// Stands in for MapLibre's FocalPointChangeListener.
package unnamed;

import android.graphics.PointF;

public interface PointListener {
    void onPointChanged(PointF point);
}
