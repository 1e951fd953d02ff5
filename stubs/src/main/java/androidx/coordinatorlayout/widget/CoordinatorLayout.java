// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout with its shrunk members: k (the
// views a child depends on, here its siblings), s (measure a child), r (lay out a child in the padding).
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.InsetsCompat;

public class CoordinatorLayout extends ViewGroup {
    public InsetsCompat lastInsets;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public InsetsCompat getLastWindowInsets() {
        return lastInsets;
    }

    public List k(View child) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != child) {
                views.add(getChildAt(i));
            }
        }
        return views;
    }

    public void s(View child, int widthMeasureSpec, int widthUsed, int heightMeasureSpec) {
        measureChildWithMargins(child, widthMeasureSpec, widthUsed, heightMeasureSpec, 0);
    }

    public void r(View child, int layoutDirection) {
        child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            r(getChildAt(i), getLayoutDirection());
        }
    }
}
