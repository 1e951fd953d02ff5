// Stand-in for androidx.appcompat.widget.ActionMenuView with its shrunk fields: z the item click
// listener, u the menu builder callback.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.m1;
import unnamed.qe0;

public class ActionMenuView extends LinearLayout {
    public m1 z;
    public qe0 u;

    public ActionMenuView(Context context) {
        super(context);
    }
}
