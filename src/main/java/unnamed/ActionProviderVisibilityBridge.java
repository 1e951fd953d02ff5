/*
 * Relays a platform action provider's visibility changes to the owning menu: when a holder is
 * attached, the host's menu is marked stale and rebuilt through refresh(true).
 */
package unnamed;

public final class ActionProviderVisibilityBridge implements android.view.ActionProvider.VisibilityListener {
    public ProviderHolder providerHolder;
    public final android.view.ActionProvider provider;

    public ActionProviderVisibilityBridge(MenuItemWrapper menuItemWrapper, android.view.ActionProvider actionProvider) {
        this.provider = actionProvider;
    }

    @Override // android.view.ActionProvider.VisibilityListener
    public final void onActionProviderVisibilityChanged(boolean isVisible) {
        ProviderHolder providerHolder = this.providerHolder;
        // The holder is set from outside after construction, and until it is set, visibility
        // changes are dropped.
        if (providerHolder != null) {
            MenuVisibility menuVisibility = ((MenuHost) providerHolder.owner).menu;
            menuVisibility.stale = true;
            menuVisibility.refresh(true);
        }
    }
}
