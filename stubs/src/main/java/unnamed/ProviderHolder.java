// Stand-in for merged library holders: the font-request callback's handler executor (execute posts
// to the main thread) and a set of pending keys (onPendingCleared drops one).
// Also: a kind-tagged value holder (value, owner), the API 31 ContentInfoCompat builder over the
// framework ContentInfo.Builder, and a menu hover listener that drops the hovered menu's pending work.
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContentInfo;
import android.view.MenuItem;

import java.util.HashSet;
import java.util.concurrent.Executor;

public class ProviderHolder implements Executor, ContentInfoBuilder, ItemHoverListener {
    public Handler handler = new Handler(Looper.getMainLooper());
    public final HashSet pendingKeys = new HashSet();
    public int kind;
    public Object value;
    public Object owner;
    public ContentInfo.Builder contentBuilder;

    public ProviderHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public ProviderHolder(ClipData clip, int source) {
        this.contentBuilder = new ContentInfo.Builder(clip, source);
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        contentBuilder.setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        contentBuilder.setExtras(extras);
    }

    @Override
    public ContentInfo build() {
        return contentBuilder.build();
    }

    @Override
    public void hoverItem(MenuVisibility menu, MenuItem item) {
        handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void hoverEntry(MenuVisibility menu, MenuItemImpl entry) {
        handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }

    public void onPendingCleared(Object key) {
        pendingKeys.remove(key);
    }
}
