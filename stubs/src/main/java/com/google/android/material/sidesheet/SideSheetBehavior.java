// Stand-in for com.google.android.material.sidesheet.SideSheetBehavior with its shrunk members: i
// the drag helper, h the state (2 settling), s sets the state.
package com.google.android.material.sidesheet;

import unnamed.DragHelper;

public class SideSheetBehavior {
    public DragHelper i;
    public int h;

    public void s(int state) {
        h = state;
    }
}
