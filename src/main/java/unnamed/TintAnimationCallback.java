/*
 * Keeps an animated drawable's tint in line with its host button's buttonTint while an animation
 * runs and after it ends.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class TintAnimationCallback extends Animatable2.AnimationCallback {
    public final AnimationTintBinding owner;

    public TintAnimationCallback(AnimationTintBinding owner) {
        this.owner = owner;
    }

    /**
     * Afterwards the full tint list is restored, so the drawable follows state changes again.
     */
    @Override
    public final void onAnimationEnd(Drawable drawable) {
        ColorStateList colorStateList = this.owner.host.buttonTint;
        if (colorStateList != null) {
            drawable.setTintList(colorStateList);
        }
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        // While animating, one fixed color is applied: the one for the button's current state, or
        // the list's default color if no state matches. A null tint leaves the drawable untouched.
        TintableButton button = this.owner.host;
        ColorStateList colorStateList = button.buttonTint;
        if (colorStateList != null) {
            drawable.setTint(colorStateList.getColorForState(button.currentState, colorStateList.getDefaultColor()));
        }
    }
}
