/*
 * A static entry point that forwards view-bounds and transition-visibility changes to an
 * implementation chosen once at class load. TransitionImplApi29 is used on API 29 and above, and
 * TransitionImpl otherwise.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtils {

   /**
    * The field is public and not final, so replacing it redirects both helpers below.
    */
   public static TransitionImpl impl;
   public static final Property2 translationAlphaProperty;

   static {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         impl = new TransitionImplApi29();
      } else {
         impl = new TransitionImpl();
      }
      translationAlphaProperty = new Property2(Float.class, "translationAlpha", 6);
      new Property2(Rect.class, "clipBounds", 7);
   }

   public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
      impl.setLeftTopRightBottom(view, left, top, right, bottom);
   }

   public static void setTransitionVisibility(View view, int visibility) {
      impl.setTransitionVisibility(view, visibility);
   }
}
