// Stands in for OkHttp's HttpUrl (only passed around here).
package unnamed;

public class HttpUrl {
}
