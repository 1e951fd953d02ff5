// Stand-in for Gson's JsonIOException.
package unnamed;

public class JsonIOException extends RuntimeException {
    public JsonIOException(String message) {
        super(message);
    }
}
