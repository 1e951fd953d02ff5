// Stand-in for appcompat's DropDownListView.
package unnamed;

import android.content.Context;
import android.widget.ListView;

public class DropDownList extends ListView {
    public final boolean hijackFocus;

    public DropDownList(Context context, boolean hijackFocus) {
        // No dropDownListViewStyle, unlike appcompat.
        super(context);
        this.hijackFocus = hijackFocus;
    }
}
