// Stand-in for androidx.appcompat.widget.ActionBarContextView: visibilityAnim (its running
// visibility animation); setVisibleDirectly/setVisibilityDirectly set the visibility past it.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ActionBarContextView extends FrameLayout {
    public Object visibilityAnim;

    public ActionBarContextView(Context context) {
        super(context);
    }

    public static void setVisibleDirectly(ActionBarContextView view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void setVisibilityDirectly(ActionBarContextView view, int visibility) {
        view.setVisibility(visibility);
    }
}
