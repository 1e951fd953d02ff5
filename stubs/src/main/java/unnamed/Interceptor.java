// Stands in for MapLibre's HttpRequest interface (no calls of it are used here).
package unnamed;

public interface Interceptor {
}
