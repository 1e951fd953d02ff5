/*
 * Adapts a framework expand listener: each collapse or expand callback reaches the delegate with
 * the item first wrapped by the mapper, and the delegate's boolean is returned unchanged, so it
 * alone decides whether the action goes ahead.
 */
package unnamed;

import android.view.MenuItem;

public final class ExpandListenerWrapper implements MenuItem.OnActionExpandListener {
    public final MenuWrapperBase mapper;
    public final MenuItem.OnActionExpandListener delegate;

    public ExpandListenerWrapper(MenuWrapperBase mapper, MenuItem.OnActionExpandListener delegate) {
        this.mapper = mapper;
        this.delegate = delegate;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        return this.delegate.onMenuItemActionCollapse(this.mapper.wrapMenuItem(menuItem));
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        return this.delegate.onMenuItemActionExpand(this.mapper.wrapMenuItem(menuItem));
    }
}
