// Stand-in for androidx.core ViewCompat's animator lookup: one ViewFadeAnimator per view, kept
// weakly.
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public class ViewHelper {
    public static final WeakHashMap animatorMap = new WeakHashMap();

    public static ViewFadeAnimator animate(View view) {
        ViewFadeAnimator animator = (ViewFadeAnimator) animatorMap.get(view);
        if (animator == null) {
            animator = new ViewFadeAnimator(view);
            animatorMap.put(view, animator);
        }
        return animator;
    }
}
