// Stand-in for androidx.fragment Fragment.AnimationInfo: transition and custom animation ids.
package unnamed;

public class FragmentAnimations {
    public int transition, enterAnim, exitAnim, popEnterAnim, popExitAnim;
}
