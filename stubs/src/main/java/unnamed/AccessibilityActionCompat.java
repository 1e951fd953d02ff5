// Stand-in for AccessibilityNodeInfoCompat.AccessibilityActionCompat over the framework actions.
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

public class AccessibilityActionCompat {
    public static final AccessibilityActionCompat ACTION_SCROLL_BACKWARD = new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_BACKWARD);
    /**
     * This stub always reads the framework actions, whereas androidx backs scroll up and scroll
     * down with them only from API 23.
     */
    public static final AccessibilityActionCompat ACTION_SCROLL_UP = new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_UP);
    public static final AccessibilityActionCompat ACTION_SCROLL_FORWARD = new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_FORWARD);
    public static final AccessibilityActionCompat ACTION_SCROLL_DOWN = new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_DOWN);

    public final AccessibilityAction mAction;

    public AccessibilityActionCompat(AccessibilityAction action) {
        this.mAction = action;
    }
}
