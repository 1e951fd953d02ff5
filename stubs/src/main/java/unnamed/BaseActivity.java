// Stand-in for androidx.appcompat.app.AppCompatActivity, on the framework Activity: only its
// back-press dispatcher is used.
package unnamed;

import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;

public class BaseActivity extends Activity {
    public final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher();

    public final OnBackPressedDispatcher getBackDispatcher() {
        return backDispatcher;
    }

    @Override
    public void onBackPressed() {
        if (!backDispatcher.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
