// Stand-in for the AppCompat checkbox (shrunk name ge0) that layout activity_settings inflates.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class ge0 extends CheckBox {
    public ge0(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
