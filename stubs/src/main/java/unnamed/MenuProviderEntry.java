// Stand-in for an entry of androidx.core's MenuHostHelper provider list: its provider prepares the
// menu and reports whether it handled a selected item.
package unnamed;

public class MenuProviderEntry {
    public Provider provider;

    public interface Provider {
        void prepareMenu();

        boolean onMenuItemSelected();
    }
}
