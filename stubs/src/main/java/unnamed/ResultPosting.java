// Stand-in for emoji2's EmojiCompat.ListenerDispatcher: tells each callback the load state
// (1 loaded, else failed with the throwable).
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public class ResultPosting implements Runnable {
    public final ArrayList callbacks;
    public final int state;
    public final Throwable throwable;
    // A font request failure is told to this callback instead (kind 0).
    public FontCallback fontCallback;

    public ResultPosting(Collection callbacks, int state, Throwable throwable) {
        this.callbacks = new ArrayList(callbacks);
        this.state = state;
        this.throwable = throwable;
    }

    public ResultPosting(FontCallback callback, int reason, int kind) {
        this(new ArrayList(), reason, null);
        this.fontCallback = callback;
    }

    @Override
    public void run() {
        if (fontCallback != null) {
            fontCallback.onTypefaceRequestFailed(state);
            return;
        }
        for (Object callback : callbacks) {
            if (state == 1) {
                ((InitCallback) callback).onInitialized();
            } else {
                ((InitCallback) callback).onFailed(throwable);
            }
        }
    }
}
