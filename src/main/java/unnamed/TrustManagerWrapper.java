/*
 * Validates a server certificate chain for a hostname through Android's X509TrustManagerExtensions
 * and returns the trusted chain it builds. Equality and hash code depend only on the identity of
 * the wrapped trust manager, so two wrappers around the same manager are equal. A
 * CertificateException is rethrown as an SSLPeerUnverifiedException with the original as its
 * cause. That exception is thrown through sneakyThrow, so the override needs no throws clause.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public final class TrustManagerWrapper extends TypeUtils {
    public final X509TrustManager trustManager;
    public final X509TrustManagerExtensions trustManagerExtensions;

    public TrustManagerWrapper(X509TrustManager trustManager, X509TrustManagerExtensions trustManagerExtensions) {
        super(0);
        this.trustManager = trustManager;
        this.trustManagerExtensions = trustManagerExtensions;
    }

    @Override
    public final boolean equals(Object obj) {
        // Reference comparison of the wrapped managers, consistent with the identity hash in
        // hashCode().
        return (obj instanceof TrustManagerWrapper) && ((TrustManagerWrapper) obj).trustManager == this.trustManager;
    }

    @Override
    public final List checkServerTrusted(List chain, String hostname) {
        Intrinsics.checkNotNullParameter("chain", chain);
        Intrinsics.checkNotNullParameter("hostname", hostname);
        // The list is copied into an array because the extensions API takes one. The
        // authentication type is always "RSA".
        X509Certificate[] certificates = (X509Certificate[]) chain.toArray(new X509Certificate[0]);
        try {
            List<X509Certificate> trusted = this.trustManagerExtensions.checkServerTrusted(certificates, "RSA", hostname);
            Intrinsics.checkNotNullExpressionValue("x509TrustManagerExtensio\u2026ficates, \"RSA\", hostname)", trusted);
            return trusted;
        } catch (CertificateException e) {
            SSLPeerUnverifiedException unverified = new SSLPeerUnverifiedException(e.getMessage());
            unverified.initCause(e);
            // sneakyThrow always throws, so this throw statement only completes the method's
            // control flow.
            throw sneakyThrow(unverified);
        }
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.trustManager);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
