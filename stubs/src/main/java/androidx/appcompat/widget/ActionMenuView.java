// Stand-in for androidx.appcompat.widget.ActionMenuView with its shrunk fields: z the item click
// listener, u the menu builder callback.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.MenuBuilderCallback;
import unnamed.OnMenuItemClickListener;

public class ActionMenuView extends LinearLayout {
    public OnMenuItemClickListener z;
    public MenuBuilderCallback u;

    public ActionMenuView(Context context) {
        super(context);
    }
}
