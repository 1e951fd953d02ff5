// Stand-in for androidx.activity's edge-to-edge implementation for API 28: also lets the content
// use the short edges of a display cutout.
package unnamed;

import android.view.Window;
import android.view.WindowManager;

public class yh extends xh {
    @Override
    public void a(Window window) {
        window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
