// Stand-in for androidx.core.view.ContentInfoCompat.BuilderCompatImpl (builds a framework ContentInfo).
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public class LegacyContentInfoBuilder implements ContentInfoBuilder {
    public ClipData clip;
    public int source;
    public Uri linkUri;
    public Bundle extras;

    @Override
    public void setLinkUri(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    /**
     * Needs the API 31 framework ContentInfo, whereas the androidx legacy builder avoids it so
     * older versions work.
     */
    @Override
    public ContentInfo build() {
        return new ContentInfo.Builder(clip, source).setLinkUri(linkUri).setExtras(extras).build();
    }
}
