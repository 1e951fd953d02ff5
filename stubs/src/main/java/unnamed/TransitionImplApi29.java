// Stand-in for androidx.transition's ViewUtilsApi29: the framework's one-call bounds setter.
package unnamed;

import android.view.View;

public class TransitionImplApi29 extends TransitionImpl {
    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}
