// Stand-in for androidx.fragment.app.FragmentActivity as a fragment host's activity.
package unnamed;

import android.app.Activity;

public class HostActivity extends Activity {
}
