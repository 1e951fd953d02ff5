// Stand-in for AppCompat's MenuBuilder.Callback (shrunk u1): e menu item selected, j menu mode
// change.
package unnamed;

import android.view.MenuItem;

public interface u1 {
    boolean e(q00 menu, MenuItem item);

    void j(q00 menu);
}
