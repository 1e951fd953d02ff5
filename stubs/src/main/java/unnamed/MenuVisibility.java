// Stand-in for appcompat's MenuBuilder: the visible-items stale flag and the items-changed refresh
// (it has no presenters here to tell).
package unnamed;

public class MenuVisibility {
    public boolean stale;

    public void refresh(boolean structureChanged) {
    }
}
