// Stand-in for androidx.fragment SpecialEffectsController.Operation with its running effects:
// completeEffect drops one, and the operation is complete when none is left.
package unnamed;

import java.util.HashSet;

public class EffectOperation extends FragmentOperation {
    public final HashSet effects = new HashSet();
    public boolean complete;

    public void completeEffect(Object effect) {
        if (effects.remove(effect) && effects.isEmpty()) {
            complete = true;
        }
    }
}
