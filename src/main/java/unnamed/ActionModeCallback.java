package unnamed;

import android.view.MenuItem;

/**
 * Receives action-item clicks and teardown for an action mode.
 */
public interface ActionModeCallback {
    boolean onActionItemClicked(MenuVisibility actionMode, MenuItem menuItem);

    void onDestroyActionMode(MenuVisibility actionMode);
}
