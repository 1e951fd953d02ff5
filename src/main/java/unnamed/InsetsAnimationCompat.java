/*
 * Adapts a platform WindowInsetsAnimation to AnimationBase. Each getter and setFraction is
 * forwarded to the wrapped object.
 */
package unnamed;

import android.view.WindowInsetsAnimation;

public final class InsetsAnimationCompat extends AnimationBase {

   public final WindowInsetsAnimation animation;

   public InsetsAnimationCompat(WindowInsetsAnimation wrapped) {
      // The overrides below read the wrapped animation, not the values passed to the base
      // constructor.
      super(0, null, 0L);
      this.animation = wrapped;
   }

   @Override
   public final float getAlpha() {
      return this.animation.getAlpha();
   }

   @Override
   public final long getDurationMillis() {
      return this.animation.getDurationMillis();
   }

   @Override
   public final float getInterpolatedFraction() {
      return this.animation.getInterpolatedFraction();
   }

   @Override
   public final int getTypeMask() {
      return this.animation.getTypeMask();
   }

   @Override
   public final void setFraction(float fraction) {
      this.animation.setFraction(fraction);
   }
}
