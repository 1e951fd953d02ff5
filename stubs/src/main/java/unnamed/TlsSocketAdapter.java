// Stands in for OkHttp's platform SocketAdapter (only passed around here).
package unnamed;

public interface TlsSocketAdapter {
}
