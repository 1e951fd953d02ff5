// Stand-in for androidx.activity.OnBackPressedCallback (AndroidX Activity): a back-press handler
// that the activity's dispatcher calls while it is enabled.
package androidx.activity;

public abstract class OnBackPressedCallback {
    public boolean enabled;

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleOnBackPressed();
}
