// Stand-in for androidx.recyclerview ViewBoundsCheck.Callback (shrunk o00): o child end, g child
// start, l parent start, k child at, d parent end.
package unnamed;

import android.view.View;

public interface o00 {
    int o(View view);

    int g(View view);

    int l();

    View k(int index);

    int d();
}
