// Stand-in for appcompat's MenuItemImpl as a hovered entry (type only).
package unnamed;

public class MenuItemImpl {
}
