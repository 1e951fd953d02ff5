// Stand-in for appcompat's MenuItemWrapperICS (type only).
package unnamed;

public class MenuItemWrapper {
}
