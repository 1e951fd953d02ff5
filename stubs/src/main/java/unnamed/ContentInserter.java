// Stand-in for androidx.core.view.ViewCompat.performReceiveContent: returns what the view did not consume.
package unnamed;

import android.view.ContentInfo;
import android.view.View;

public class ContentInserter {
    public static ContentInfo insertContent(View view, ContentInfo payload) {
        return view.performReceiveContent(payload);
    }
}
