// Stand-in for androidx.activity's API 33 OnBackInvokedCallback: runs the back action it is given.
package unnamed;

import android.window.OnBackInvokedCallback;

public class BackCallback implements OnBackInvokedCallback {
    public final Runnable onBack;

    public BackCallback(Runnable onBack) {
        this.onBack = onBack;
    }

    @Override
    public void onBackInvoked() {
        onBack.run();
    }
}
