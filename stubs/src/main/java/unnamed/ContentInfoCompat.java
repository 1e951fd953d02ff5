// Stand-in for androidx.core ContentInfoCompat.Compat: the flags, clip and source of a content
// info, and the platform ContentInfo it wraps.
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoCompat {
    int getFlags();

    ClipData getClip();

    int getSource();

    ContentInfo getWrapped();
}
