package unnamed;

import androidx.activity.OnBackPressedCallback;

/**
 * Back press on the SOS alarm screen: taken and ignored, so the alarm is only left with ПРИНЯЛ.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public BackPressCallback(boolean enabled) {
        super(enabled);
    }

    @Override
    public final void handleOnBackPressed() {
    }
}
