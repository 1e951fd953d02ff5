// Stand-in for the androidx.fragment.app.FragmentContainer a dialog fragment's container hands on to.
package unnamed;

public abstract class DelegateContainer extends ViewContainer {
}
