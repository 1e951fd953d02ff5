// Stand-in for androidx.core FontsContractCompat.FontRequestCallback.
package unnamed;

import android.graphics.Typeface;

/**
 * Both methods are abstract here, while FontRequestCallback's are empty and may be left
 * unoverridden.
 */
public abstract class FontCallback {
    public abstract void onTypefaceRetrieved(Typeface typeface);

    public abstract void onTypefaceRequestFailed(int reason);
}
