// Stand-in for androidx.fragment.app.Fragment (shrunk fm).
package unnamed;

import android.content.Intent;

public class fm {
    // Called with a result for an activity this fragment started; a fragment that wants it
    // overrides this.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
