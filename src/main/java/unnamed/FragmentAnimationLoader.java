package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calvolor.hunterlands.R;

/**
 * Resolves the enter or exit animation for one fragment operation and caches the result, including
 * null.
 */
public final class FragmentAnimationLoader extends OperationInfo {
    public ComponentWrapper cachedAnimation;
    public final boolean isPop;
    public boolean resolved;

    public FragmentAnimationLoader(FragmentOperation operation, boolean z) {
        super(operation);
        ArgumentChecks.checkParameter("operation", operation);
        this.isPop = z;
    }

    public final ComponentWrapper loadAnimation(Context context) {
        // After the first call the cached result is returned, whatever context is passed.
        if (this.resolved) {
            return this.cachedAnimation;
        }
        FragmentOperation fragmentOperation = (FragmentOperation) this.operation;
        FragmentBase fragment = fragmentOperation.fragment;
        // z is true when the fragment ends visible (entering). isPop selects the pop variants.
        boolean z = fragmentOperation.finalState == FragmentOperation.State.VISIBLE;
        FragmentAnimations animations = fragment.animations;
        int i = animations == null ? 0 : animations.transition;
        // Picks one of the four custom animation ids, or 0 when the fragment has none set.
        int i2 = this.isPop ? z ? animations == null ? 0 : animations.popEnterAnim : animations == null ? 0 : animations.popExitAnim : z ? animations == null ? 0 : animations.enterAnim : animations == null ? 0 : animations.exitAnim;
        // Custom animations are cleared so they are applied to only one operation.
        fragment.setAnimations(0, 0, 0, 0);
        View view = fragment.container;
        if (view != null && view.getTag(R.id.visible_removing_fragment_view_tag) != null) {
            fragment.container.setTag(R.id.visible_removing_fragment_view_tag, null);
        }
        ViewGroup viewGroup = fragment.container;
        ComponentWrapper componentWrapper = null;
        // A container with a LayoutTransition gets no fragment animation, and that null is cached.
        if (viewGroup != null && viewGroup.getLayoutTransition() != null) {
            this.cachedAnimation = null;
            this.resolved = true;
            return null;
        }
        // Only without a custom animation is the transition code mapped to a default enter/exit
        // pair. Unknown codes give -1.
        if (i2 == 0 && i != 0) {
            if (i != 4097) {
                if (i != 8194) {
                    if (i != 8197) {
                        if (i != 4099) {
                            if (i != 4100) {
                                i2 = -1;
                            } else {
                                i2 = z
                                        ? Outbox.resolveAttribute(context, android.R.attr.activityOpenEnterAnimation)
                                        : Outbox.resolveAttribute(context, android.R.attr.activityOpenExitAnimation);
                            }
                        } else {
                            i2 = z ? R.animator.fragment_fade_enter : R.animator.fragment_fade_exit;
                        }
                    } else {
                        i2 = z
                                ? Outbox.resolveAttribute(context, android.R.attr.activityCloseEnterAnimation)
                                : Outbox.resolveAttribute(context, android.R.attr.activityCloseExitAnimation);
                    }
                } else {
                    i2 = z ? R.animator.fragment_close_enter : R.animator.fragment_close_exit;
                }
            } else {
                i2 = z ? R.animator.fragment_open_enter : R.animator.fragment_open_exit;
            }
        }
        if (i2 != 0) {
            // "anim" resources load as a view Animation. Any other type is tried as an Animator
            // first.
            boolean equals = "anim".equals(context.getResources().getResourceTypeName(i2));
            if (equals) {
                try {
                    Animation loadAnimation = AnimationUtils.loadAnimation(context, i2);
                    if (loadAnimation != null) {
                        componentWrapper = new ComponentWrapper(loadAnimation);
                    }
                    this.cachedAnimation = componentWrapper;
                    this.resolved = true;
                    return componentWrapper;
                } catch (Resources.NotFoundException e2) {
                    throw e2;
                } catch (RuntimeException unused) {
                }
            }
            try {
                Animator loadAnimator = AnimatorInflater.loadAnimator(context, i2);
                if (loadAnimator != null) {
                    componentWrapper = new ComponentWrapper(loadAnimator);
                }
            } catch (RuntimeException e3) {
                // If the resource was "anim", both loaders have now failed and the error
                // propagates. Otherwise it falls back to loading an Animation.
                if (equals) {
                    throw e3;
                }
                Animation loadAnimation2 = AnimationUtils.loadAnimation(context, i2);
                if (loadAnimation2 != null) {
                    componentWrapper = new ComponentWrapper(loadAnimation2);
                }
            }
        }
        this.cachedAnimation = componentWrapper;
        this.resolved = true;
        return componentWrapper;
    }
}
