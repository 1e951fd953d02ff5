/*
 * Lays out a scrolling child below an AppBarLayout header inside a CoordinatorLayout.
 * onMeasureChild sizes the child from the parent height plus the header's scroll range.
 * layoutChild places the child under the header's bottom edge by its gravity and shifts it up by
 * computeOffset. currentOffset records the resulting gap.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar;

public abstract class HeaderScrollingBehavior extends ScrollingBehavior {

    public final Rect bounds = new Rect();
    public final Rect outRect = new Rect();
    /**
     * Upper bound of the upward shift that computeOffset returns; while it is 0, no shift is
     * applied.
     */
    public int maxOffset;
    public int currentOffset = 0;

    public HeaderScrollingBehavior() {}

    /**
     * The argument is ignored and 0 is passed to the superclass.
     */
    public HeaderScrollingBehavior(int i) {
        super(0);
    }

    @Override
    public final boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec) {
        // Only MATCH_PARENT and WRAP_CONTENT heights are re-measured. Fixed heights return false
        // and get the default measuring.
        int height = child.getLayoutParams().height;
        if (height == ViewGroup.LayoutParams.MATCH_PARENT || height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            AppBarLayout dependency = AppBarLayout.ScrollingViewBehavior.findFirstDependency(parent.getDependencies(child));
            if (dependency != null) {
                int totalScroll;
                int parentHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
                // A spec size of 0 falls back to the parent's current height. Otherwise, when the
                // header fits system windows, the top and bottom insets are added back to the spec
                // size.
                if (parentHeight > 0) {
                    totalScroll = parentHeight;
                    if (dependency.getFitsSystemWindows()) {
                        InsetsCompat lastInsets = parent.getLastWindowInsets();
                        if (lastInsets != null) {
                            totalScroll = parentHeight + lastInsets.getTopInset() + lastInsets.getBottomInset();
                        }
                    }
                } else {
                    totalScroll = parent.getHeight();
                }
                // With spec 1000, scroll range 200 and header 250, the SearchBar behavior gets
                // 1200 and is moved up by 250, while others get 950.
                int totalHeight = totalScroll + dependency.getTotalScrollRange();
                int headerHeight = dependency.getMeasuredHeight();
                if (this instanceof SearchBar.ScrollingViewBehavior) {
                    child.setTranslationY(-headerHeight);
                } else {
                    child.setTranslationY(0.0f);
                    totalHeight -= headerHeight;
                }
                // MATCH_PARENT maps to an EXACTLY spec and WRAP_CONTENT to AT_MOST, both with the
                // computed height.
                parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec(totalHeight, height == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
                return true;
            }
        }
        return false;
    }

@Override
public final void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
    View header = AppBarLayout.ScrollingViewBehavior.findFirstDependency(parent.getDependencies(child));
    if (header != null) {

        CoordinatorParams lp = (CoordinatorParams) child.getLayoutParams();
        int left = parent.getPaddingLeft() + lp.leftMargin;
        int top = header.getBottom() + lp.topMargin;
        int right = (parent.getWidth() - parent.getPaddingRight()) - lp.rightMargin;
        // The bottom is pushed down by the header's bottom, so the child extends past the parent's
        // lower edge by that amount.
        int bottom = ((parent.getHeight() + header.getBottom()) - parent.getPaddingBottom()) - lp.bottomMargin;

        Rect bounds = this.bounds;
        bounds.set(left, top, right, bottom);

        InsetsCompat insets = parent.getLastWindowInsets();
        // Horizontal insets are applied here only when the parent consumes them and the child
        // would not handle them itself.
        if (insets != null && parent.getFitsSystemWindows() && !child.getFitsSystemWindows()) {
            bounds.left += insets.getLeftInset();
            bounds.right -= insets.getRightInset();
        }

        int gravity = (lp.gravity == Gravity.NO_GRAVITY) ? Gravity.START | Gravity.TOP : lp.gravity;
        int w = child.getMeasuredWidth();
        int h = child.getMeasuredHeight();
        Rect out = this.outRect;
        Gravity.apply(gravity, w, h, bounds, out, layoutDirection);

        // The same offset moves both top and bottom, so the measured height is kept.
        int offset = computeOffset(header);
        int newLeft = out.left;
        int newTop = out.top - offset;
        int newRight = out.right;
        int newBottom = out.bottom - offset;
        child.layout(newLeft, newTop, newRight, newBottom);

        currentOffset = out.top - header.getBottom();
        return;
    }

    // Without a header the parent's default layout is used and the gap resets to 0.
    parent.onLayoutChild(child, layoutDirection);
    currentOffset = 0;
}

   /**
    * Maps the AppBarLayout's scroll position to a shift between 0 and maxOffset; any other view
    * gives 0. With scroll range 300, down pre-scroll range 100 and offset -100, the factor is 1 +
    * (-100/200) = 0.5, so maxOffset 40 yields 20, while offset 0 yields the full 40.
    */
   public final int computeOffset(View v) {
    if (this.maxOffset == 0) {
        return 0;
    }

    float factor = 0.0f;
    if (v instanceof AppBarLayout) {
        AppBarLayout appBarLayout = (AppBarLayout) v;
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        int downNestedPreScrollRange = appBarLayout.getDownNestedPreScrollRange();

        CoordinatorParams lp = (CoordinatorParams) appBarLayout.getLayoutParams();
        Behavior behavior = lp.behavior;
        // Behaviors that are not AppBarLayout.BaseBehavior count as offset 0.
        int topAndBottomOffset = (behavior instanceof AppBarLayout.BaseBehavior) ? ((AppBarLayout.BaseBehavior) behavior).getTopBottomOffsetForScrollingSibling() : 0;

        if (downNestedPreScrollRange == 0 || totalScrollRange + topAndBottomOffset > downNestedPreScrollRange) {
            int scrollRange = totalScrollRange - downNestedPreScrollRange;
            if (scrollRange != 0) {
                factor = 1.0f + ((float) topAndBottomOffset / scrollRange);
            }
        }
    }

    int raw = (int) (this.maxOffset * factor);
    return ApiClient.clamp(raw, 0, this.maxOffset);
}
    
}
