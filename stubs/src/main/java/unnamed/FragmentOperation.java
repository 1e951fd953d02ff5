// Stand-in for androidx.fragment SpecialEffectsController.Operation: its fragment and final state.
package unnamed;

public class FragmentOperation {
    public FragmentBase fragment;
    public State finalState;

    public enum State {
        VISIBLE
    }
}
