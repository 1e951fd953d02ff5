// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior: its window-insets
// settings and insets; updatePeekHeight lays the sheet out again with them.
package com.google.android.material.bottomsheet;

import android.view.View;

public class BottomSheetBehavior {
    public View view;
    public int insetTop;
    public int insetBottom;
    public int gestureInsetBottom;
    public boolean paddingBottomSystemWindowInsets;
    public boolean paddingLeftSystemWindowInsets;
    public boolean paddingRightSystemWindowInsets;
    public boolean marginLeftSystemWindowInsets;
    public boolean marginRightSystemWindowInsets;
    public boolean marginTopSystemWindowInsets;

    public void updatePeekHeight() {
        if (view != null) {
            view.requestLayout();
        }
    }
}
