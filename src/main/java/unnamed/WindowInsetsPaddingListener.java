/*
 * Applies window insets to a view. It grows the view's height by the top inset and adds the left,
 * top and right insets to fixed base paddings. It returns the insets unchanged, so other handlers
 * still see them.
 */
package unnamed;

import android.view.View;

public final class WindowInsetsPaddingListener implements WindowInsetsListener {
    public final int minHeight;
    public final View view;
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;

    public WindowInsetsPaddingListener(View view, int minHeight, int paddingLeft, int paddingTop, int paddingRight) {
        this.minHeight = minHeight;
        this.view = view;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
    }

    @Override
    public final InsetsCompat onApplyWindowInsets(View v, InsetsCompat insets) {
        // Asks for the inset values of type mask 519.
        InsetValues systemBars = insets.impl.getInsets(519);
        // A negative minHeight leaves the height alone. Otherwise the height becomes the top inset
        // plus minHeight, and the layout params are set again so the new height takes effect.
        if (this.minHeight >= 0) {
            view.getLayoutParams().height = systemBars.top + this.minHeight;
            view.setLayoutParams(view.getLayoutParams());
        }
        // Bottom padding keeps the view's current value, since no bottom inset is applied.
        view.setPadding(this.paddingLeft + systemBars.left, this.paddingTop + systemBars.top, this.paddingRight + systemBars.right, view.getPaddingBottom());
        return insets;
    }
}
