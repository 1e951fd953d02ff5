// Stand-in for the font-provider callback step that delivers a retrieved typeface.
package unnamed;

import android.graphics.Typeface;

public class CallbackTask implements Runnable {
    public final FontCallback callback;
    public final Typeface typeface;
    public final int kind;

    public CallbackTask(FontCallback callback, Typeface typeface, int kind) {
        this.callback = callback;
        this.typeface = typeface;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onTypefaceRetrieved(typeface);
    }
}
