// Stand-in for com.google.android.material.sidesheet.SideSheetBehavior: its drag helper, its state
// and setStateInternal, which sets the state.
package com.google.android.material.sidesheet;

import unnamed.DragHelper;

public class SideSheetBehavior {
    public static final int STATE_SETTLING = 2;

    public DragHelper viewDragHelper;
    public int state;

    public void setStateInternal(int state) {
        this.state = state;
    }
}
