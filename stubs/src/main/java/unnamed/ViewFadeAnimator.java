// Stand-in for androidx.core ViewPropertyAnimatorCompat over the view's framework animator.
package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * Holds the view strongly, where ViewPropertyAnimatorCompat keeps a weak reference.
 */
public class ViewFadeAnimator {
    public final View view;

    public ViewFadeAnimator(View view) {
        this.view = view;
    }

    public ViewFadeAnimator alpha(float value) {
        view.animate().alpha(value);
        return this;
    }

    public ViewFadeAnimator setListener(Animator.AnimatorListener listener) {
        view.animate().setListener(listener);
        return this;
    }

    public void cancel() {
        view.animate().cancel();
    }
}
