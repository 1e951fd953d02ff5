// Stand-in for androidx.core.view.ViewPropertyAnimatorListener as used by the visibility animation.
package unnamed;

public interface VisibilityCallback {
    void onHide();

    void onSuspend();

    void onRestore();
}
