// Stand-in for appcompat's MenuPopupWindow.MenuDropDownListView: keeps its hover listener.
package unnamed;

import android.content.Context;

public class HoverDropDownList extends DropDownList {
    public ItemHoverListener hoverListener;

    public HoverDropDownList(Context context, boolean hijackFocus) {
        super(context, hijackFocus);
    }

    /**
     * Only stored; appcompat's list invokes it on hover events.
     */
    public void setHoverListener(ItemHoverListener listener) {
        this.hoverListener = listener;
    }
}
