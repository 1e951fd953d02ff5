package unnamed;

import android.graphics.RectF;

/**
 * Computes a value for a given [android.graphics.RectF].
 */
public interface RectMeasurer {
  /**
   * Measures a value for the given RectF.
   * @return the measured value.
   */
  float measure(RectF rectF);
}
