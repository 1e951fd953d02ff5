// Stand-in for appcompat's MenuItemImpl: the menu that holds the item.
package unnamed;

public class MenuHost {
    public MenuVisibility menu;
}
