/*
 * Contract for receiving a view's insets and returning the insets to use.
 */
package unnamed;

import android.view.View;

public interface WindowInsetsListener {
    InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets);
}
