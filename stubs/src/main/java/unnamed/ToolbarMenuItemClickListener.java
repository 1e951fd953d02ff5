// Stand-in for Toolbar's menu item click listener: toolbar is the Toolbar it belongs to.
package unnamed;

public class ToolbarMenuItemClickListener implements OnMenuItemClickListener {
    public final Object toolbar;

    public ToolbarMenuItemClickListener(Object toolbar) {
        this.toolbar = toolbar;
    }
}
