// Stand-in for androidx.core FontRequestWorker.TypefaceResult: a status (0 ok) and the typeface.
package unnamed;

import android.graphics.Typeface;

public class FontResult {
    public final int status;
    public final Typeface typeface;

    public FontResult(int status, Typeface typeface) {
        this.status = status;
        this.typeface = typeface;
    }
}
