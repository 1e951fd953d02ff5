// Stands in for OkHttp's ConscryptPlatform.isSupported check.
package unnamed;

import org.conscrypt.Conscrypt;

public final class ConscryptSupport {
    /**
     * Unlike OkHttp's check, no minimum Conscrypt version is required.
     */
    public static final boolean available = isAvailable();

    private static boolean isAvailable() {
        try {
            return Conscrypt.isAvailable();
        } catch (Throwable e) {
            return false;
        }
    }
}
