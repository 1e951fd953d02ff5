// Stand-in for androidx.appcompat.widget.Toolbar with its shrunk fields: a (menu view), G (menu host
// helper), L (expanded action view presenter).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ActionViewPresenter;
import unnamed.OverflowPresenter;

public class Toolbar extends FrameLayout {
    public MenuView a;
    public final MenuHelper G = new MenuHelper();
    public ActionViewPresenter L;

    public Toolbar(Context context) {
        super(context);
    }

    public static class MenuView {
        public OverflowPresenter t;
    }

    public static class MenuHelper {
        public final CopyOnWriteArrayList d = new CopyOnWriteArrayList();
    }
}
