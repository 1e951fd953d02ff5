// Stands in for MapLibre's LocationComponentOptions.
package unnamed;

import android.graphics.RectF;

/**
 * Plain fields that default to zero, false or null; LocationComponentOptions comes from a builder
 * that supplies style defaults and checks values.
 */
public final class LocationOptions {
    public float accuracyAlpha;
    public int accuracyColor;
    public int backgroundStaleDrawable;
    public String backgroundStaleName;
    public int foregroundStaleDrawable;
    public String foregroundStaleName;
    public int gpsDrawable;
    public String gpsName;
    public int foregroundDrawable;
    public String foregroundName;
    public int backgroundDrawable;
    public String backgroundName;
    public int bearingDrawable;
    public String bearingName;
    public Integer bearingTintColor;
    public Integer foregroundTintColor;
    public Integer backgroundTintColor;
    public Integer foregroundStaleTintColor;
    public Integer backgroundStaleTintColor;
    public float elevation;
    public boolean enableStaleState;
    public long staleStateTimeout;
    public int[] padding;
    public float maxIconScale;
    public float minIconScale;
    public boolean trackingGestures;
    public float initialMoveThreshold;
    public float multiFingerMoveThreshold;
    public RectF multiFingerProtectedArea;
    public String layerAbove;
    public String layerBelow;
    public float durationMultiplier;
    public boolean compassAnimation;
    public boolean accuracyAnimation;
    public Boolean pulseEnabled;
    public Boolean pulseFadeEnabled;
    public Integer pulseColor;
    public float pulseSingleDuration;
    public float pulseMaxRadius;
    public float pulseAlpha;
}
