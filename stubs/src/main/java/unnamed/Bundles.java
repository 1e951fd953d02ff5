// Stand-in for androidx.savedstate's bundle reader.
package unnamed;

import android.os.Bundle;

public class Bundles {
    public static Bundle getBundle(Bundle bundle, String key) {
        return bundle.getBundle(key);
    }
}
