// Stand-in for androidx.core.view.accessibility.AccessibilityNodeInfoCompat over a framework node.
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityNodeInfoCompat {
    public final AccessibilityNodeInfo mInfo;

    public AccessibilityNodeInfoCompat(AccessibilityNodeInfo info) {
        this.mInfo = info;
    }

    public void setScrollable(boolean scrollable) {
        mInfo.setScrollable(scrollable);
    }

    public void setClassName(CharSequence className) {
        mInfo.setClassName(className);
    }

    public void addAction(AccessibilityActionCompat action) {
        mInfo.addAction(action.mAction);
    }
}
