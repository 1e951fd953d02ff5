// Stand-in for appcompat's VectorEnabledTintResources / TintResources: Resources over another's assets.
package unnamed;

import android.content.res.Resources;

public class CompatResources extends Resources {
    public CompatResources(Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
    }
}
