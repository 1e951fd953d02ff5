package unnamed;

import android.view.View;

import com.calvolor.hunterlands.SosActivity;

/**
 * UI step of the SOS event screen, chosen by kind. 0 scrolls the message thread to its end, 1
 * redraws the screen after the event was closed.
 */
public final class ScrollRunnable implements Runnable {
    public final int kind;
    public final SosActivity activity;

    public ScrollRunnable(SosActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.activity.scrollView.fullScroll(View.FOCUS_DOWN);
                return;
            default:
                this.activity.refreshEvent();
        }
    }
}
