// Stand-in for androidx.core ContentInfoCompat.Compat (shrunk b6): f flags, a clip, n source,
// h the wrapped platform ContentInfo.
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface b6 {
    int f();

    ClipData a();

    int n();

    ContentInfo h();
}
