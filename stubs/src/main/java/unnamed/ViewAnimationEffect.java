// Stand-in for androidx.fragment DefaultSpecialEffectsController's animation effect: the info of
// the operation it animates.
package unnamed;

public class ViewAnimationEffect {
    public final OperationInfo info;

    public ViewAnimationEffect(OperationInfo info) {
        this.info = info;
    }
}
