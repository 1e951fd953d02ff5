// Stand-in for a fragment-side holder (shrunk hm) whose k is its FragmentManager.
package unnamed;

public class hm {
    public FragmentManager k;
}
