// Stand-in for androidx.appcompat.widget.ActionMenuView: its item click listener, menu builder
// callback and presenter.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.MenuBuilderCallback;
import unnamed.OnMenuItemClickListener;
import unnamed.OverflowPresenter;

public class ActionMenuView extends LinearLayout {
    public OnMenuItemClickListener onMenuItemClickListener;
    public MenuBuilderCallback menuBuilderCallback;
    public OverflowPresenter presenter;

    public ActionMenuView(Context context) {
        super(context);
    }
}
