// Stand-in for appcompat's MenuItemImpl as a hovered entry (shrunk t00, type only).
package unnamed;

public class t00 {
}
