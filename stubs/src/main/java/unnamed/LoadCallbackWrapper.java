// Stand-in for the EmojiCompat initializer's load callback: hands the result on and then shuts the
// loading executor down.
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public class LoadCallbackWrapper extends MetadataLoaderCallback {
    public final MetadataLoaderCallback callback;
    public final ThreadPoolExecutor executor;

    public LoadCallbackWrapper(MetadataLoaderCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(PageResult metadata) {
        try {
            callback.onLoaded(metadata);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            callback.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
