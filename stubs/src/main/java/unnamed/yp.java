// Stands in for OkHttp's Http2 frame-log formatter under its shrunk name.
package unnamed;

public final class yp {
    public static String a(boolean inbound, int streamId, int length, int type, int flags) {
        return String.format("%s 0x%08x %5d type %d flags 0x%02x", inbound ? "<<" : ">>", streamId, length, type, flags);
    }
}
