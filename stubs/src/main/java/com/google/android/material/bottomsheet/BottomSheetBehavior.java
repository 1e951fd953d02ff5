// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior with its shrunk insets
// members: w top inset, v bottom inset, m gesture inset; o/p/q pad bottom/left/right, s/t/u
// margin left/right/top by the insets; J lays the sheet out again with them.
package com.google.android.material.bottomsheet;

import android.view.View;

public class BottomSheetBehavior {
    public View view;
    public int w;
    public int v;
    public int m;
    public boolean o;
    public boolean p;
    public boolean q;
    public boolean s;
    public boolean t;
    public boolean u;

    public void J() {
        if (view != null) {
            view.requestLayout();
        }
    }
}
