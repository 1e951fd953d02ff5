/*
 * Builds two things once, when the class loads: a User-Agent string and a shared OkHttpClient
 * whose dispatcher allows 20 concurrent requests. The agent combines the app package name, version
 * name and version code with the SDK level and first supported ABI. If the package lookup throws,
 * the app part is empty and the failure is recorded through FailureResults.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.maplibre.android.MapLibre;

public final class HttpClientHolder implements Interceptor {
    public static final String USER_AGENT;
    public static final OkHttpClient CLIENT;
    public ResponseCache cache;

    static {
        Context context = MapLibre.getApplicationContext();
        String userAgent;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            userAgent = context.getPackageName() + "/" + packageInfo.versionName + " (" + packageInfo.versionCode + ")";
        } catch (Exception e) {
            FailureResults.createFailure(e);
            userAgent = "";
        }
        userAgent = userAgent + " MapLibre Android/11.11.0 (753b7ae7956) Android/" + Build.VERSION.SDK_INT + " (" + Build.SUPPORTED_ABIS[0] + ")";
        int length = userAgent.length();
        int i = 0;
        // Fast path: walks code points while all are printable ASCII (32 to 126). At the first
        // other code point it copies the valid prefix and writes '?' (63) for each later
        // non-printable one, so "é" becomes "?".
        while (i < length) {
            int codePoint = userAgent.codePointAt(i);
            if (codePoint > 31 && codePoint < 127) {
                i += Character.charCount(codePoint);
                continue;
            }
            // Replace every non-printable code point from here on with '?'
            Buffer buffer = new Buffer();
            // Copies the already-checked prefix, characters 0 to i.
            buffer.writeUtf8(0, i, userAgent);
            while (i < length) {
                int nextCodePoint = userAgent.codePointAt(i);
                buffer.writeUtf8CodePoint((nextCodePoint <= 31 || nextCodePoint >= 127) ? 63 : nextCodePoint);
                i += Character.charCount(nextCodePoint);
            }
            userAgent = buffer.readUtf8();
            break;
        }
        USER_AGENT = userAgent;
        OkHttpClientBuilder builder = new OkHttpClientBuilder();
        Dispatcher dispatcher = new Dispatcher();
        synchronized (dispatcher) {
            dispatcher.maxRequests = 20;
        }
        // Lets any queued calls start under the new limit; a new dispatcher has none queued.
        dispatcher.promoteAndExecute();
        builder.dispatcher = dispatcher;
        CLIENT = new OkHttpClient(builder);
    }
}
