// Stand-in for androidx.core.view.ViewCompat (also called as kj0): its view map (a) and
// setOnApplyWindowInsetsListener (j).
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class cj0 {
    public static final WeakHashMap a = new WeakHashMap();

    public static void j(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
