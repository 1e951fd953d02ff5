// Stand-in for a Fragment's child fragment host: manager is the child FragmentManager.
package unnamed;

public class ChildFragmentHost {
    public final FragmentManager manager = new FragmentManager();
}
