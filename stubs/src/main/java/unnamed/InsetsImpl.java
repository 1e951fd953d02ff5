// Stand-in for androidx.core.view.WindowInsetsCompat.Impl: the insets of a type mask.
package unnamed;

import android.view.WindowInsets;

public class InsetsImpl {
    public final WindowInsets insets;

    public InsetsImpl(WindowInsets insets) {
        this.insets = insets;
    }

    public InsetValues getInsets(int typeMask) {
        return InsetValues.of(insets.getInsets(typeMask));
    }
}
