/*
 * Menu builder callback for a Toolbar. The second constructor stores a thread pool as owner
 * instead.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * owner is a Toolbar or a ThreadPoolExecutor depending on the constructor. The menu builder
 * callbacks cast it to Toolbar.
 */
public final class ToolbarMenuHelper implements MenuBuilderCallback {
    public final Object owner;

    public ToolbarMenuHelper(Object owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemSelected(MenuVisibility menu, MenuItem item) {
        ((Toolbar) owner).getClass();
        return false;
    }

    @Override
    public void onMenuModeChange(MenuVisibility menu) {
        Toolbar toolbar = (Toolbar) owner;
        OverflowPresenter presenter = toolbar.menuView.presenter;
        // Menu providers are asked to prepare only when the menu view has no presenter or no
        // overflow is showing.
        if (presenter == null || !presenter.isOverflowShowing()) {
            for (MenuProviderEntry entry : toolbar.menuHostHelper.menuProviders) {
                entry.provider.prepareMenu();
            }
        }
    }

    public ToolbarMenuHelper(WorkerThreadFactory threadFactory) {
        // The pool starts with no threads and has no practical cap, and idle threads end after 60
        // seconds. The SynchronousQueue holds no tasks, so each submission goes to an idle thread
        // or to a new one.
        this.owner = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
    }
}
