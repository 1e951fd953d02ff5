// Stand-in for emoji2's FontRequestEmojiCompatConfig.FontProviderHelper: fetches fonts for a
// request from the platform font provider.
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.FontRequest;
import android.provider.FontsContract;

public class FontRequestHelper {
    public final FontRequest request;

    public FontRequestHelper(FontRequest request) {
        this.request = request;
    }

    public FontsContract.FontFamilyResult fetch(Context context) throws PackageManager.NameNotFoundException {
        return FontsContract.fetchFonts(context, null, request);
    }
}
