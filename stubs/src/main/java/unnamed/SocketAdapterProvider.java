// Stands in for OkHttp's DeferredSocketAdapter.Factory.
package unnamed;

import javax.net.ssl.SSLSocket;

public interface SocketAdapterProvider {
    boolean isSupported(SSLSocket sslSocket);

    TlsSocketAdapter matchSocket(SSLSocket sslSocket);
}
