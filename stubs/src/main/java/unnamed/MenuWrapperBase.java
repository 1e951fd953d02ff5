// Stand-in for appcompat's BaseMenuWrapper: maps a platform MenuItem to the item handed on.
package unnamed;

import android.view.MenuItem;

public class MenuWrapperBase {
    public MenuItem wrapMenuItem(MenuItem item) {
        return item;
    }
}
