// Stand-in for Gson's JsonIOException (shrunk os).
package unnamed;

public class os extends RuntimeException {
    public os(String message) {
        super(message);
    }
}
