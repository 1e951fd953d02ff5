// Stand-in for androidx.appcompat.widget.ActionBarContextView with its shrunk members: f (running
// visibility animation), a/b (set the view's visibility past the animation).
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ActionBarContextView extends FrameLayout {
    public Object f;

    public ActionBarContextView(Context context) {
        super(context);
    }

    public static void a(ActionBarContextView view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void b(ActionBarContextView view, int visibility) {
        view.setVisibility(visibility);
    }
}
