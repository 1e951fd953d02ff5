// Stands in for OkHttp's Headers (only passed around here).
package unnamed;

public class Headers {
}
