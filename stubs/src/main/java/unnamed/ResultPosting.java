// Stand-in for emoji2's EmojiCompat.ListenerDispatcher: tells each callback the load state
// (1 loaded, else failed with the throwable).
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public class ResultPosting implements Runnable {
    public final ArrayList callbacks;
    public final int state;
    public final Throwable throwable;

    public ResultPosting(Collection callbacks, int state, Throwable throwable) {
        this.callbacks = new ArrayList(callbacks);
        this.state = state;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        for (Object callback : callbacks) {
            if (state == 1) {
                ((InitCallback) callback).onInitialized();
            } else {
                ((InitCallback) callback).onFailed(throwable);
            }
        }
    }
}
