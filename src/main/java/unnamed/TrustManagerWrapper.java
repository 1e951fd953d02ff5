package unnamed;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

/**
 * Equality and hash use the identity of the wrapped trust manager, not the extensions object.
 */
public final class TrustManagerWrapper extends TypeUtils {
    public final X509TrustManager trustManager;
    public final X509TrustManagerExtensions trustManagerExtensions;

    public TrustManagerWrapper(X509TrustManager x509TrustManager, X509TrustManagerExtensions x509TrustManagerExtensions) {
        super(0);
        this.trustManager = x509TrustManager;
        this.trustManagerExtensions = x509TrustManagerExtensions;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TrustManagerWrapper) && ((TrustManagerWrapper) obj).trustManager == this.trustManager;
    }

    @Override
    public final List checkServerTrusted(List list, String str) {
        CoreUtils.requireParam("chain", list);
        CoreUtils.requireParam("hostname", str);
        X509Certificate[] certificates = (X509Certificate[]) list.toArray(new X509Certificate[0]);
        try {
            // The auth type is always RSA here; the returned verified chain is what callers
            // receive.
            List<X509Certificate> trusted = this.trustManagerExtensions.checkServerTrusted(certificates, "RSA", str);
            CoreUtils.requireResult("x509TrustManagerExtensio\u2026ficates, \"RSA\", hostname)", trusted);
            return trusted;
        } catch (CertificateException e) {
            // Certificate failures surface as SSLPeerUnverifiedException with the original as
            // cause, thrown unchecked.
            SSLPeerUnverifiedException sslPeerUnverifiedException = new SSLPeerUnverifiedException(e.getMessage());
            sslPeerUnverifiedException.initCause(e);
            throw sneakyThrow(sslPeerUnverifiedException);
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
