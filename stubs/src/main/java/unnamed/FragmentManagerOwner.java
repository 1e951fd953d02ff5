// Stand-in for a fragment-side holder of a FragmentManager (fragmentManager).
package unnamed;

public class FragmentManagerOwner {
    public FragmentManager fragmentManager;
}
