package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabVisibilityListener implements VisibilityCallback {
    public final View carouselView;
    public boolean canceled;
    public int savedState;

    public FabVisibilityListener(FloatingActionButton fab) {
        this.canceled = false;
        this.savedState = 0;
        this.carouselView = fab;
    }

    /**
     * savedState keeps its default of 0 here.
     */
    public FabVisibilityListener(ActionBarContextView actionMode) {
        this.carouselView = actionMode;
        this.canceled = false;
    }

    @Override
    public void onHide() {
        // After onSuspend, hides are ignored until onRestore clears the flag.
        if (this.canceled) {
            return;
        }
        // A floating action button has no running animation to clear; only its visibility is set.
        if (!(this.carouselView instanceof ActionBarContextView)) {
            this.carouselView.setVisibility(savedState);
            return;
        }
        ActionBarContextView view = (ActionBarContextView) this.carouselView;
        view.f = null;
        ActionBarContextView.b(view, savedState);
    }

    @Override
    public void onSuspend() {
        canceled = true;
    }

    @Override
    public void onRestore() {
        if (carouselView instanceof ActionBarContextView) {
            ActionBarContextView.a((ActionBarContextView) carouselView);
        } else {
            carouselView.setVisibility(View.VISIBLE);
        }
        canceled = false;
    }
}
