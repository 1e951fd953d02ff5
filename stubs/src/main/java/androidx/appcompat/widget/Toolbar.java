// Stand-in for androidx.appcompat.widget.Toolbar: its menu view, menu host helper and expanded
// action view presenter.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ActionViewPresenter;
import unnamed.MenuProviderEntry;

public class Toolbar extends FrameLayout {
    public ActionMenuView menuView;
    public final MenuHostHelper menuHostHelper = new MenuHostHelper();
    public ActionViewPresenter expandedMenuPresenter;

    public Toolbar(Context context) {
        super(context);
    }

    /** androidx.core's MenuHostHelper: the menu providers. */
    public static class MenuHostHelper {
        public final CopyOnWriteArrayList<MenuProviderEntry> menuProviders = new CopyOnWriteArrayList<>();
    }
}
