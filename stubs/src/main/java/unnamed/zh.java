// Stand-in for androidx.activity's edge-to-edge implementation for API 29: both bars transparent,
// the system keeps the navigation bar readable.
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

public class zh extends yh {
    @Override
    public void b(ne0 statusBarStyle, ne0 navigationBarStyle, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        super.b(statusBarStyle, navigationBarStyle, window, view, statusBarIsDark, navigationBarIsDark);
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(true);
    }
}
