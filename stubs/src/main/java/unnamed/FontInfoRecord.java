// Stand-in for androidx.core FontsContractCompat.FontInfo: the font's result code and its uri.
package unnamed;

import android.net.Uri;

public class FontInfoRecord {
    public final int resultCode;
    public final Uri uri;

    public FontInfoRecord(int resultCode, Uri uri) {
        this.resultCode = resultCode;
        this.uri = uri;
    }
}
