// Stand-in for androidx.core.graphics.Insets.
package unnamed;

import android.graphics.Insets;

/**
 * Lacks the equals and hashCode of androidx Insets, so instances compare by identity.
 */
public class InsetValues {
    public final int left, top, right, bottom;

    public InsetValues(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static InsetValues of(Insets insets) {
        return new InsetValues(insets.left, insets.top, insets.right, insets.bottom);
    }

    @Override
    public String toString() {
        return "Insets{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + "}";
    }
}
