// Stand-in for RecyclerView.LayoutManager.getPosition: the child's place among its parent's children.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class ChildContainer {
    public static int getPosition(View child) {
        return ((ViewGroup) child.getParent()).indexOfChild(child);
    }
}
