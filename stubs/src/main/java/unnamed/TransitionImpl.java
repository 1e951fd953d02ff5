// Stand-in for androidx.transition's ViewUtilsBase: sets a view's bounds and transition visibility.
package unnamed;

import android.view.View;

public class TransitionImpl {
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }

    public void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }
}
