package unnamed;

import android.view.MenuItem;

/**
 * Receives menu item selections and mode changes of a menu (AppCompat's MenuBuilder.Callback).
 */
public interface MenuBuilderCallback {
    boolean onMenuItemSelected(MenuVisibility menu, MenuItem item);

    void onMenuModeChange(MenuVisibility menu);
}
