// Stands in for OkHttp's Dispatcher (the request limit).
package unnamed;

public class Dispatcher {
    public int maxRequests = 64;

    public void promoteAndExecute() {
        // This stand-in queues no calls, so there is none to promote.
    }
}
