// Stand-in for androidx.core ViewCompat.requestApplyInsets.
package unnamed;

import android.view.View;

public class InsetsHelper {
    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }
}
