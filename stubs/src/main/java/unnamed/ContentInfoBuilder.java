// Stand-in for androidx.core.view.ContentInfoCompat.BuilderCompat.
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public interface ContentInfoBuilder {
    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);

    ContentInfo build();
}
