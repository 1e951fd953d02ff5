/*
 * Applies a deferred visibility change to a floating action button or an action bar context view
 * when onHide arrives, unless onSuspend has set the canceled flag first. onRestore shows the view
 * again and clears that flag.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabVisibilityListener implements VisibilityCallback {
    public final View view;
    public boolean canceled;
    public int finalVisibility;

    public FabVisibilityListener(FloatingActionButton fab) {
        this.canceled = false;
        // The button variant uses VISIBLE as its final state, so onHide on a button leaves it
        // shown.
        this.finalVisibility = View.VISIBLE;
        this.view = fab;
    }

    /**
     * finalVisibility keeps its default of 0 (View.VISIBLE) here.
     */
    public FabVisibilityListener(ActionBarContextView contextView) {
        this.view = contextView;
        this.canceled = false;
    }

    @Override
    public void onHide() {
        if (this.canceled) {
            return;
        }
        // A floating action button has no running animation to clear; only its visibility is set.
        if (!(this.view instanceof ActionBarContextView)) {
            this.view.setVisibility(finalVisibility);
            return;
        }
        ActionBarContextView contextView = (ActionBarContextView) this.view;
        // For the context view, its animation reference is cleared before the visibility is set
        // directly, instead of going through setVisibility.
        contextView.visibilityAnim = null;
        ActionBarContextView.setVisibilityDirectly(contextView, finalVisibility);
    }

    @Override
    public void onSuspend() {
        canceled = true;
    }

    @Override
    public void onRestore() {
        if (view instanceof ActionBarContextView) {
            ActionBarContextView.setVisibleDirectly((ActionBarContextView) view);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        // The flag is cleared only after the view is made visible, so a later onHide applies
        // finalVisibility again.
        canceled = false;
    }
}
