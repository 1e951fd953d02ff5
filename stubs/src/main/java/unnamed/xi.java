// Stand-in for AppCompat's TextView helper (shrunk xi) that keeps its TextView.
package unnamed;

import android.widget.TextView;

public class xi {
    public final TextView view;

    public xi(TextView view) {
        this.view = view;
    }
}
