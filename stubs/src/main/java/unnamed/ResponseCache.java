// Stands in for OkHttp's Cache (only held here).
package unnamed;

public class ResponseCache {
}
