// Stand-in for androidx.appcompat.app.AlertController.RecycleListView (named as a top-level class).
package androidx.appcompat.app;

import android.content.Context;
import android.widget.ListView;

public class AlertController$RecycleListView extends ListView {
    public AlertController$RecycleListView(Context context) {
        super(context);
    }
}
