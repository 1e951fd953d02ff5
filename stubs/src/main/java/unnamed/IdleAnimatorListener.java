// Stands in for MapLibre's MapGestureDetector zoom-animator listener (kind 7). The stand-in map
// view drives no gesture animations, so there is nothing to report.
package unnamed;

import android.animation.Animator;

public final class IdleAnimatorListener implements Animator.AnimatorListener {
    public final int kind;
    public final Object owner;

    public IdleAnimatorListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
