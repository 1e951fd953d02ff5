/*
 * A popup menu window that builds hover-aware drop-down lists and passes hover events on to an
 * optional listener. Each list it creates reports hovers back to this window. The window forwards
 * them only while hoverListener is set.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public final class MenuPopupWindow extends PopupMenuHolder implements ItemHoverListener {
    /**
     * Looked up by reflection once, when the class loads, and only on API level P and below. It
     * stays null on newer levels or when the method is absent.
     */
    public static final Method SET_TOUCH_MODAL_METHOD;
    public ProviderHolder hoverListener;

    public MenuPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    static {
        Method method = null;
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            }
        } catch (NoSuchMethodException e) {
        }
        SET_TOUCH_MODAL_METHOD = method;
    }

    @Override
    public final DropDownList createDropDownList(Context context, boolean focusable) {
        // Registering this window as the list's hover listener routes the list's hover events
        // through hoverItem and hoverEntry.
        HoverDropDownList list = new HoverDropDownList(context, focusable);
        list.setHoverListener(this);
        return list;
    }

    @Override
    public final void hoverItem(MenuVisibility menu, MenuItem menuItem) {
        // Hovers are dropped while no listener is set.
        ProviderHolder providerHolder = this.hoverListener;
        if (providerHolder != null) {
            providerHolder.hoverItem(menu, menuItem);
        }
    }

    @Override
    public final void hoverEntry(MenuVisibility menu, MenuItemImpl entry) {
        ProviderHolder providerHolder = this.hoverListener;
        if (providerHolder != null) {
            providerHolder.hoverEntry(menu, entry);
        }
    }
}
