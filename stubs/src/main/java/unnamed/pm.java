// Stand-in for an androidx.core MenuHostHelper entry (shrunk pm): a the menu provider, whose p
// reports whether it handled the selected item.
package unnamed;

public class pm {
    public Provider a;

    public interface Provider {
        boolean p();
    }
}
