package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

/**
 * Слушатель скролла выпадающего списка: при начале прокрутки касанием, если окну не запрещён ввод
 * (inputMethodMode != INPUT_METHOD_NOT_NEEDED) и у него есть содержимое, снимает отложенный [longPressRunnable] и сразу выполняет его.
 */
public final class DropdownScrollListener implements AbsListView.OnScrollListener {
    public final PopupMenuHolder dropdown;

    public DropdownScrollListener(PopupMenuHolder dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        PopupLongPressRunnable longPress = dropdown.longPressRunnable;
        PopupWindow popupWindow = dropdown.popupWindow;
        // Reacts only to SCROLL_STATE_TOUCH_SCROLL. Fling and idle transitions are ignored.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            // INPUT_METHOD_NOT_NEEDED leaves the pending callback alone.
            if (popupWindow.getInputMethodMode() == PopupWindow.INPUT_METHOD_NOT_NEEDED) {
                return;
            }
            if (popupWindow.getContentView() == null) {
                return;
            }
            // Removing the callback first ensures it does not run a second time later from the
            // anchor's queue.
            dropdown.anchor.removeCallbacks(longPress);
            longPress.run();
        }
    }
}
