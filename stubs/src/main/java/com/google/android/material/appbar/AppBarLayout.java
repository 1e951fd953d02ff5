// Stand-in for com.google.android.material.appbar.AppBarLayout: its scroll ranges,
// ScrollingViewBehavior.findFirstDependency (the first app bar among views) and
// BaseBehavior.getTopBottomOffsetForScrollingSibling (the bar's top-and-bottom offset).
package com.google.android.material.appbar;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.List;

import unnamed.Behavior;

public class AppBarLayout extends LinearLayout {
    public int totalScrollRange;
    public int downNestedPreScrollRange;

    public AppBarLayout(Context context) {
        super(context);
    }

    /**
     * Returns a field set from outside, where the real bar computes this from its children.
     */
    public int getTotalScrollRange() {
        return totalScrollRange;
    }

    public int getDownNestedPreScrollRange() {
        return downNestedPreScrollRange;
    }

    public static class ScrollingViewBehavior {
        public static AppBarLayout findFirstDependency(List views) {
            for (Object view : views) {
                if (view instanceof AppBarLayout) {
                    return (AppBarLayout) view;
                }
            }
            return null;
        }
    }

    public static class BaseBehavior extends Behavior {
        public int topAndBottomOffset;

        public int getTopBottomOffsetForScrollingSibling() {
            return topAndBottomOffset;
        }
    }
}
