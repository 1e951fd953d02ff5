// Stand-in for the view that receives content (androidx.core.view.OnReceiveContentViewBehavior).
package unnamed;

import android.content.Context;
import android.view.View;

public class ContentReceiver extends View {
    public ContentReceiver(Context context) {
        super(context);
    }
}
