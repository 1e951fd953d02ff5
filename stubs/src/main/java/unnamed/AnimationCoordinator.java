// Stands in for MapLibre's LocationAnimatorCoordinator: animators holds the running animators by
// type; the stand-in starts none.
package unnamed;

import android.animation.Animator;
import android.util.SparseArray;

import org.maplibre.android.maps.Projection;

public final class AnimationCoordinator {
    public final Projection projection;
    public final SupportProvider animatorProvider;
    public final SupportProvider animatorSetProvider;
    public final SparseArray<Animator> animators = new SparseArray<>();
    public float durationMultiplier;
    public boolean compassAnimated;
    public boolean accuracyAnimated;

    public AnimationCoordinator(Projection projection, SupportProvider animatorProvider, SupportProvider animatorSetProvider) {
        this.projection = projection;
        this.animatorProvider = animatorProvider;
        this.animatorSetProvider = animatorSetProvider;
    }

    public void cancelAnimator(int type) {
        Animator animator = animators.get(type);
        if (animator != null) {
            animator.cancel();
            animators.remove(type);
        }
    }
}
