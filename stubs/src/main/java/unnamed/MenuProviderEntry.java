// Stand-in for an entry of androidx.core's MenuHostHelper provider list.
package unnamed;

public class MenuProviderEntry {
    public Provider provider;

    public interface Provider {
        void prepareMenu();
    }
}
