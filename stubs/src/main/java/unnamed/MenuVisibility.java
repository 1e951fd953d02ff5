// Stand-in for appcompat's MenuBuilder: the stale flag and the items-changed refresh.
package unnamed;

public class MenuVisibility {
    public boolean stale;

    public void refresh(boolean structureChanged) {
        stale = false;
    }
}
