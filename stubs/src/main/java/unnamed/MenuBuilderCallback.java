// Stand-in for AppCompat's MenuBuilder.Callback: onMenuItemSelected and onMenuModeChange.
package unnamed;

import android.view.MenuItem;

public interface MenuBuilderCallback {
    boolean onMenuItemSelected(MenuVisibility menu, MenuItem item);

    void onMenuModeChange(MenuVisibility menu);
}
