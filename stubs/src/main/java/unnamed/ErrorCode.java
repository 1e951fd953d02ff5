// Stands in for OkHttp's HTTP/2 ErrorCode.
package unnamed;

public enum ErrorCode {
    CANCEL
}
