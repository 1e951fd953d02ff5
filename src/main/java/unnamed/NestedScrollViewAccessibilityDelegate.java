/*
 * Accessibility delegate whose behavior is picked by mode. In mode 3 a NestedScrollView reports
 * itself as a ScrollView, with its scroll position, range and available scroll actions, and
 * scrolls one viewport per forward or backward action. For node info, modes 0 and 2 clear the
 * collection info, mode 1 marks the node not scrollable, and other modes hide the node from the
 * user. Outside mode 3, event setup and action handling fall back to the base class.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

public final class NestedScrollViewAccessibilityDelegate extends AccessibilityDelegateCompat {
    /**
     * Fixed at construction and checked in each callback to choose the branch.
     */
    public final int mode;

    public NestedScrollViewAccessibilityDelegate(int mode) {
        super();
        this.mode = mode;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.mode) {
            case 3:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                // Reports the platform ScrollView class name so accessibility services treat the
                // view as a standard scroll container.
                accessibilityEvent.setClassName(ScrollView.class.getName());
                // Scrollable only when the content is taller than the view, that is, the scroll
                // range is above 0.
                accessibilityEvent.setScrollable(nestedScrollView.getScrollRange() > 0);
                accessibilityEvent.setScrollX(nestedScrollView.getScrollX());
                accessibilityEvent.setScrollY(nestedScrollView.getScrollY());
                // The horizontal maximum is set to the current X, so no horizontal travel is
                // reported.
                accessibilityEvent.setMaxScrollX(nestedScrollView.getScrollX());
                accessibilityEvent.setMaxScrollY(nestedScrollView.getScrollRange());
                return;
            default:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                return;
        }
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        switch (this.mode) {
            case 0:
                AccessibilityNodeInfo accessibilityNodeInfo = accessibilityNodeInfoCompat.mInfo;
                // The original delegate fills the node first; each mode then overrides parts of
                // it.
                this.mOriginalDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.setCollectionInfo(null);
                return;
            case 1:
                this.mOriginalDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.mInfo);
                accessibilityNodeInfoCompat.setScrollable(false);
                return;
            case 2:
                AccessibilityNodeInfo accessibilityNodeInfo2 = accessibilityNodeInfoCompat.mInfo;
                this.mOriginalDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo2);
                accessibilityNodeInfo2.setCollectionInfo(null);
                return;
            case 3:
                this.mOriginalDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.mInfo);
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                accessibilityNodeInfoCompat.setClassName(ScrollView.class.getName());
                // A disabled view gets only the class name, with no scrollable state and no
                // actions.
                if (nestedScrollView.isEnabled()) {
                    int scrollRange = nestedScrollView.getScrollRange();
                    if (scrollRange > 0) {
                        accessibilityNodeInfoCompat.setScrollable(true);
                        // Backward and up are offered only below the top, and forward and down
                        // only above the range. With range 500 and scrollY 0, only forward and
                        // down are added.
                        if (nestedScrollView.getScrollY() > 0) {
                            accessibilityNodeInfoCompat.addAction(AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
                            accessibilityNodeInfoCompat.addAction(AccessibilityActionCompat.ACTION_SCROLL_UP);
                        }
                        if (nestedScrollView.getScrollY() < scrollRange) {
                            accessibilityNodeInfoCompat.addAction(AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
                            accessibilityNodeInfoCompat.addAction(AccessibilityActionCompat.ACTION_SCROLL_DOWN);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                AccessibilityNodeInfo accessibilityNodeInfo3 = accessibilityNodeInfoCompat.mInfo;
                this.mOriginalDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo3);
                // Hides this node from accessibility services.
                accessibilityNodeInfo3.setVisibleToUser(false);
                return;
        }
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        switch (this.mode) {
            case 3:
                // The base class gets the first chance to handle the action.
                if (super.performAccessibilityAction(view, action, bundle)) {
                    return true;
                }
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                if (!nestedScrollView.isEnabled()) {
                    return false;
                }
                int height = nestedScrollView.getHeight();
                Rect rect = new Rect();
                // Uses the on-screen height when the view is untransformed and partly visible. A
                // 1000-pixel view with 600 pixels shown uses 600.
                if (nestedScrollView.getMatrix().isIdentity() && nestedScrollView.getGlobalVisibleRect(rect)) {
                    height = rect.height();
                }
                // Scroll by one viewport, clamped to the scrollable range
                if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD || action == android.R.id.accessibilityActionScrollUp) {
                    // With a height of 600 and 50 pixels of padding at top and bottom, the
                    // viewport is 500. From scrollY 300, the target is max(-200, 0) = 0.
                    int viewportHeight = height - nestedScrollView.getPaddingBottom() - nestedScrollView.getPaddingTop();
                    int targetScrollY = Math.max(nestedScrollView.getScrollY() - viewportHeight, 0);
                    // Already at the target, such as the top, returns false so the action counts
                    // as not performed.
                    if (targetScrollY != nestedScrollView.getScrollY()) {
                        // The X delta also brings any horizontal offset back to 0.
                        nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), targetScrollY - nestedScrollView.getScrollY(), true);
                        return true;
                    }
                    return false;
                }
                if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD || action == android.R.id.accessibilityActionScrollDown) {
                    int viewportHeight = height - nestedScrollView.getPaddingBottom() - nestedScrollView.getPaddingTop();
                    // From scrollY 300 with viewport 500 and range 600, the target is min(800,
                    // 600) = 600, a scroll of 300.
                    int targetScrollY = Math.min(nestedScrollView.getScrollY() + viewportHeight, nestedScrollView.getScrollRange());
                    if (targetScrollY != nestedScrollView.getScrollY()) {
                        nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), targetScrollY - nestedScrollView.getScrollY(), true);
                        return true;
                    }
                }
                // Any other action is left unhandled.
                return false;
            default:
                return super.performAccessibilityAction(view, action, bundle);
        }
    }
}
