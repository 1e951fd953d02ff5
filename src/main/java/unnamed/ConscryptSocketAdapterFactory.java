/*
 * Supplies a Conscrypt TLS adapter for sockets that Conscrypt owns, but only while
 * ConscryptSupport reports the library available.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptSocketAdapterFactory implements SocketAdapterProvider {
    @Override
    public final boolean isSupported(SSLSocket sslSocket) {
        return ConscryptSupport.available && Conscrypt.isConscrypt(sslSocket);
    }

    @Override
    public final TlsSocketAdapter matchSocket(SSLSocket sslSocket) {
        // The socket argument is not used, and each call builds a new adapter.
        return new ConscryptTlsAdapter();
    }
}
