// Stand-in for androidx.fragment.app.Fragment as seen by the animation loader: container and custom animations.
package unnamed;

import android.view.ViewGroup;

public class FragmentBase {
    public FragmentAnimations animations;
    public ViewGroup container;

    public void setAnimations(int enter, int exit, int popEnter, int popExit) {
        if (animations == null) {
            animations = new FragmentAnimations();
        }
        animations.enterAnim = enter;
        animations.exitAnim = exit;
        animations.popEnterAnim = popEnter;
        animations.popExitAnim = popExit;
    }
}
