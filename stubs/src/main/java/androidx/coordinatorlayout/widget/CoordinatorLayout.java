// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout: getDependencies (here a child's
// siblings), onMeasureChild, and onLayoutChild (lays a child out in the padding).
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

    /**
     * Unlike CoordinatorLayout, which lists only siblings the child's behavior depends on, this
     * returns every other child.
     */
    public List getDependencies(View child) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != child) {
                views.add(getChildAt(i));
            }
        }
        return views;
    }

    public void onMeasureChild(View child, int widthMeasureSpec, int widthUsed, int heightMeasureSpec) {
        measureChildWithMargins(child, widthMeasureSpec, widthUsed, heightMeasureSpec, 0);
    }

    /**
     * Places the child at the top-left padding corner, ignoring gravity and behaviors.
     */
    public void onLayoutChild(View child, int layoutDirection) {
        child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            onLayoutChild(getChildAt(i), getLayoutDirection());
        }
    }
}
