package unnamed;

/** A failed server call: code 0 when there is no connection or no readable answer, else the HTTP status; the message is shown to the user. */
public class ApiException extends RuntimeException {
    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
