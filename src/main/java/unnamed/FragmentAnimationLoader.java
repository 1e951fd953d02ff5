/*
 * Picks and loads, once per loader, the enter or exit animation for a fragment operation. The id
 * comes from the fragment's own animation fields, chosen by whether the fragment ends visible and
 * whether this is a pop, or else from the transit code. It is then loaded as a view Animation or
 * an Animator and wrapped in a ComponentWrapper. The result, possibly null, is cached and later
 * calls return it.
 */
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

public final class FragmentAnimationLoader extends OperationInfo {
    public ComponentWrapper cachedAnimation;
    public final boolean isPop;
    public boolean resolved;

    public FragmentAnimationLoader(FragmentOperation operation, boolean isPop) {
        super(operation);
        Intrinsics.checkNotNullParameter("operation", operation);
        this.isPop = isPop;
    }

    public final ComponentWrapper loadAnimation(Context context) {
        // A cached null also counts as resolved, so a container with a layout transition, or an id
        // of zero, is not looked up again.
        if (this.resolved) {
            return this.cachedAnimation;
        }
        FragmentOperation fragmentOperation = (FragmentOperation) this.operation;
        FragmentBase fragment = fragmentOperation.fragment;
        // enter is true when the fragment ends visible. isPop selects the pop variants.
        boolean enter = fragmentOperation.finalState == FragmentOperation.State.VISIBLE;
        FragmentAnimations animations = fragment.animations;
        int transit = animations == null ? 0 : animations.transition;
        // A pop that enters gives popEnterAnim and a pop that exits gives popExitAnim; other cases
        // give enterAnim or exitAnim. All of these give 0 when the fragment has no animations.
        int animId = this.isPop ? enter ? animations == null ? 0 : animations.popEnterAnim : animations == null ? 0 : animations.popExitAnim : enter ? animations == null ? 0 : animations.enterAnim : animations == null ? 0 : animations.exitAnim;
        // The ids are already copied into transit and animId, so zeroing them on the fragment here
        // does not change this call's choice.
        fragment.setAnimations(0, 0, 0, 0);
        View view = fragment.container;
        if (view != null && view.getTag(R.id.visible_removing_fragment_view_tag) != null) {
            fragment.container.setTag(R.id.visible_removing_fragment_view_tag, null);
        }
        ViewGroup viewGroup = fragment.container;
        ComponentWrapper componentWrapper = null;
        // A container that runs its own layout transition gets no fragment animation: null is
        // cached and returned before any id is resolved.
        if (viewGroup != null && viewGroup.getLayoutTransition() != null) {
            this.cachedAnimation = null;
            this.resolved = true;
            return null;
        }
        // The transit code is used only when no explicit id was set. Each known code maps to an
        // enter resource and an exit resource, and some of these are resolved from theme
        // attributes through Outbox.
        if (animId == 0 && transit != 0) {
            if (transit != 4097) {
                if (transit != 8194) {
                    if (transit != 8197) {
                        if (transit != 4099) {
                            if (transit != 4100) {
                                // Unrecognised transit codes give -1, not 0, so the loading block
                                // below still runs.
                                animId = -1;
                            } else {
                                animId = enter
                                        ? Outbox.resolveAttribute(context, android.R.attr.activityOpenEnterAnimation)
                                        : Outbox.resolveAttribute(context, android.R.attr.activityOpenExitAnimation);
                            }
                        } else {
                            animId = enter ? R.animator.fragment_fade_enter : R.animator.fragment_fade_exit;
                        }
                    } else {
                        animId = enter
                                ? Outbox.resolveAttribute(context, android.R.attr.activityCloseEnterAnimation)
                                : Outbox.resolveAttribute(context, android.R.attr.activityCloseExitAnimation);
                    }
                } else {
                    animId = enter ? R.animator.fragment_close_enter : R.animator.fragment_close_exit;
                }
            } else {
                animId = enter ? R.animator.fragment_open_enter : R.animator.fragment_open_exit;
            }
        }
        if (animId != 0) {
            // The resource type name decides the first attempt: anim resources go to
            // AnimationUtils, and all others go straight to AnimatorInflater.
            boolean isAnim = "anim".equals(context.getResources().getResourceTypeName(animId));
            if (isAnim) {
                try {
                    Animation animation = AnimationUtils.loadAnimation(context, animId);
                    if (animation != null) {
                        componentWrapper = new ComponentWrapper(animation);
                    }
                    this.cachedAnimation = componentWrapper;
                    this.resolved = true;
                    return componentWrapper;
                } catch (Resources.NotFoundException e) {
                    // A missing resource propagates. Any other runtime failure of the Animation
                    // load falls through to the Animator attempt.
                    throw e;
                } catch (RuntimeException unused) {
                }
            }
            try {
                Animator animator = AnimatorInflater.loadAnimator(context, animId);
                if (animator != null) {
                    componentWrapper = new ComponentWrapper(animator);
                }
            } catch (RuntimeException e) {
                // For an anim resource that failed both ways, the Animator error is rethrown.
                // Other types get one more try as an Animation, and a failure of that try is not
                // caught.
                if (isAnim) {
                    throw e;
                }
                Animation fallbackAnimation = AnimationUtils.loadAnimation(context, animId);
                if (fallbackAnimation != null) {
                    componentWrapper = new ComponentWrapper(fallbackAnimation);
                }
            }
        }
        this.cachedAnimation = componentWrapper;
        this.resolved = true;
        return componentWrapper;
    }
}
