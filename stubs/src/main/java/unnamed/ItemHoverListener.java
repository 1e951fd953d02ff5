// Stand-in for appcompat's MenuItemHoverListener.
package unnamed;

import android.view.MenuItem;

public interface ItemHoverListener {
    void hoverItem(MenuVisibility menu, MenuItem item);

    void hoverEntry(MenuVisibility menu, MenuItemImpl entry);
}
