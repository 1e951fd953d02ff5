// Stand-in for appcompat's MenuItemImpl as a collapsible action-view item.
package unnamed;

public class ToolbarMenuItem {
    public boolean expanded;

    public boolean collapseActionView() {
        boolean was = expanded;
        expanded = false;
        return was;
    }
}
