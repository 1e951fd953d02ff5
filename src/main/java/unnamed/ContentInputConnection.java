/*
 * Wraps an input connection so that content committed by an input method is delivered to the host
 * as a ClipData. When the read-permission flag is set, it first requests URI permission and
 * attaches the InputContentInfo to a copy of the options; if that request throws, the call goes
 * straight to the wrapped connection. A version-specific builder gets the clip, link URI and
 * extras, and ContentInserter.insertContent receives the result. A null return is reported as
 * handled; anything else falls back to the wrapped connection.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

/// [InputConnection] вставки медиаконтента с клавиатуры: переопределяет [commitContent], чтобы
/// запросить разрешение на URI ([InputContentInfo.requestPermission]) и передать вставку хосту
/// ([ContentReceiver]) как [android.content.ClipData].
public final class ContentInputConnection extends InputConnectionWrapper {
    public final ContentHost delegate;

    public ContentInputConnection(InputConnection connection, ContentHost delegate) {
        // Passing false makes the wrapper non-mutable, so its target cannot be replaced later with
        // setTarget.
        super(connection, false);
        this.delegate = delegate;
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        // The InputContentInfo is nested as contentInfo.value.payload, and every later use unwraps
        // it from there.
        ProviderHolder contentInfo = inputContentInfo == null ? null : new ProviderHolder(12, new LocationStore(16, inputContentInfo));
        ContentReceiver host = (ContentReceiver) delegate.host;

        Bundle receiverOpts = opts;
        if ((flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                ((InputContentInfo) ((LocationStore) contentInfo.value).payload).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // The host is not called at all here; the wrapped connection gets the original,
                // unmodified arguments.
                return super.commitContent(inputContentInfo, flags, opts);
            }
            // копия opts с приложенным InputContentInfo
            receiverOpts = opts == null ? new Bundle() : new Bundle(opts);
            // Copying first leaves the caller's bundle untouched; only this copy carries the
            // InputContentInfo extra.
            receiverOpts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", (InputContentInfo) ((LocationStore) contentInfo.value).payload);
        }

        ClipDescription description = ((InputContentInfo) ((LocationStore) contentInfo.value).payload).getDescription();
        ClipData clip = new ClipData(description, new ClipData.Item(((InputContentInfo) ((LocationStore) contentInfo.value).payload).getContentUri()));
        ContentInfoBuilder contentInfoBuilder;
        // On S and above a ProviderHolder is the builder; below that, the legacy builder has its
        // clip and source fields set directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentInfoBuilder = new ProviderHolder(clip, 2);
        } else {
            LegacyContentInfoBuilder legacyBuilder = new LegacyContentInfoBuilder();
            contentInfoBuilder = legacyBuilder;
            legacyBuilder.clip = clip;
            legacyBuilder.source = 2;
        }
        contentInfoBuilder.setLinkUri(((InputContentInfo) ((LocationStore) contentInfo.value).payload).getLinkUri());
        // The extras contain the INPUT_CONTENT_INFO entry only when the grant flag was set;
        // otherwise they are the caller's opts as passed.
        contentInfoBuilder.setExtras(receiverOpts);
        // A null result counts as fully consumed by the host, so the wrapped connection is not
        // called.
        if (ContentInserter.insertContent(host, contentInfoBuilder.build()) == null) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
