// Stands in for OkHttp's Http2 (the frame-log formatter).
package unnamed;

public final class Http2 {
    public static String frameLog(boolean inbound, int streamId, int length, int type, int flags) {
        return String.format("%s 0x%08x %5d type %d flags 0x%02x", inbound ? "<<" : ">>", streamId, length, type, flags);
    }
}
