// Stand-in for androidx.recyclerview RecyclerView.ViewHolder: the item view it holds.
package unnamed;

import android.view.View;

public class ViewHolder2 {
    public final View itemView;

    public ViewHolder2(View itemView) {
        this.itemView = itemView;
    }
}
