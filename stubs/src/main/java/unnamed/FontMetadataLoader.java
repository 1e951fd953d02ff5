// Stand-in for emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader: fetches the emoji
// font, keeps the load callback under its lock, and runs its load step on the executor.
package unnamed;

import android.content.Context;
import android.provider.FontsContract;

import java.util.concurrent.Executor;

public class FontMetadataLoader implements Initializer {
    public final Object lock = new Object();
    public final Context context;
    public final FontRequestHelper helper;
    public MetadataLoaderCallback callback;
    public Executor executor;
    // The load step (the merged runner's font-metadata kind), handed in by whoever builds the loader.
    public Runnable loadTask;

    public FontMetadataLoader(Context context, FontRequestHelper helper) {
        this.context = context.getApplicationContext();
        this.helper = helper;
    }

    @Override
    public void load(LoadCallbackWrapper callback) {
        synchronized (lock) {
            this.callback = callback;
        }
        executor.execute(loadTask);
    }

    public FontInfoRecord fetchFont() throws Exception {
        FontsContract.FontFamilyResult result = helper.fetch(context);
        if (result.getStatusCode() != 0) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContract.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return new FontInfoRecord(fonts[0].getResultCode(), fonts[0].getUri());
    }

    public void cleanUp() {
        synchronized (lock) {
            callback = null;
            executor = null;
        }
    }
}
