// Stand-in for androidx.core BundleCompat.getParcelable as used for activity results.
package unnamed;

import android.os.Bundle;

public class ParcelableReader {
    public static Object readResult(Bundle bundle, String key) {
        Object value = bundle.getParcelable(key);
        return value instanceof ActivityResult ? value : null;
    }
}
