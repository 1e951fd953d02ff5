/*
 * Runnable that runs a CacheStore load inside a named trace section, skipping the load when no
 * instance exists; the section is closed whether the load returns or throws.
 */
package unnamed;

import android.os.Trace;

public final class EmojiCompatInitRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
            if (CacheStore.instance != null) {
                CacheStore.get().load();
            }
        } catch (Throwable throwable) {
            Trace.endSection();
            throw throwable;
        }
        Trace.endSection();
    }
}
