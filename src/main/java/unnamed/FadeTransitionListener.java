/*
 * Sets view visibility around a cross-fade animation. When visible is true, the start shows
 * fadeOutView and hides fadeInView at alpha 0. When visible is false, the end hides fadeOutView
 * and shows fadeInView fully opaque. The other callback does nothing, so each instance acts at one
 * end only.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeTransitionListener extends AnimatorListenerAdapter {

   public final boolean visible;
   public final View fadeOutView;
   public final View fadeInView;

   public FadeTransitionListener(boolean visible, View fadeOutView, View fadeInView) {
      super();

      this.visible = visible;
      this.fadeOutView = fadeOutView;
      this.fadeInView = fadeInView;
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      if(!this.visible) {
         this.fadeOutView.setVisibility(View.INVISIBLE);
         this.fadeInView.setAlpha(1.0F);
         this.fadeInView.setVisibility(View.VISIBLE);
      }

   }

   @Override
   public final void onAnimationStart(Animator animation) {
      if(this.visible) {
         this.fadeOutView.setVisibility(View.VISIBLE);
         this.fadeInView.setAlpha(0.0F);
         this.fadeInView.setVisibility(View.INVISIBLE);
      }

   }
}
