// Stand-in for androidx.core.view.WindowInsetsCompat over the framework WindowInsets.
package unnamed;

import android.view.WindowInsets;

public class InsetsCompat {
    public final InsetsImpl impl;

    public InsetsCompat(WindowInsets insets) {
        this.impl = new InsetsImpl(insets);
    }

    /**
     * Uses API 30 framework calls directly; WindowInsetsCompat also works on older Android
     * versions.
     */
    public int getTopInset() {
        return impl.getInsets(WindowInsets.Type.systemBars()).top;
    }

    public int getBottomInset() {
        return impl.getInsets(WindowInsets.Type.systemBars()).bottom;
    }

    public int getLeftInset() {
        return impl.getInsets(WindowInsets.Type.systemBars()).left;
    }

    public int getRightInset() {
        return impl.getInsets(WindowInsets.Type.systemBars()).right;
    }
}
