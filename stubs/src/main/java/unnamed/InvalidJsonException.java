// Stands in for Gson's JsonSyntaxException.
package unnamed;

public class InvalidJsonException extends RuntimeException {
    public InvalidJsonException(String message) {
        super(message);
    }
}
