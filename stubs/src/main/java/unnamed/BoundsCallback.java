// Stand-in for androidx.recyclerview ViewBoundsCheck.Callback.
package unnamed;

import android.view.View;

public interface BoundsCallback {
    int getParentStart();

    int getParentEnd();

    View getChildAt(int index);

    int getChildStart(View view);

    int getChildEnd(View view);
}
