// Stands in for OkHttp's ConscryptSocketAdapter.
package unnamed;

public class ConscryptTlsAdapter implements TlsSocketAdapter {
}
