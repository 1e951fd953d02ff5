package unnamed;

import android.content.Context;

/**
 * Background step of the track service (kind 3): when signed in, sends the recorded track points
 * that are not on the server yet. A failure is left for the next round.
 */
public final class CleanupTask implements Runnable {
    public final int kind;
    public final Context context;

    public CleanupTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        if (!ObjectHolder.getInstance(this.context).hasToken()) {
            return;
        }
        try {
            GeoJsonUtil.flushTracks(this.context);
        } catch (ApiException ignored) {
        }
    }
}
