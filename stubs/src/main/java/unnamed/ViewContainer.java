// Stand-in for androidx.fragment.app.FragmentContainer.
package unnamed;

import android.view.View;

public abstract class ViewContainer {
    public abstract View findViewById(int id);

    public abstract boolean isReady();
}
