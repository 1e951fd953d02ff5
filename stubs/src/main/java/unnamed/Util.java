// Stands in for OkHttp's internal Util.
package unnamed;

import java.io.IOException;

public final class Util {
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    /** Reads source to its end, giving up after timeoutMillis; true if the end was reached. */
    public static boolean discard(Source source, int timeoutMillis) throws IOException {
        long deadline = System.nanoTime() + timeoutMillis * 1_000_000L;
        Buffer skipped = new Buffer();
        while (source.read(skipped, Segment.SIZE) != -1) {
            skipped.skip(skipped.size);
            if (System.nanoTime() >= deadline) {
                return false;
            }
        }
        return true;
    }

    /** Reads a big-endian 3-byte int. */
    public static int readMedium(BufferedSource source) throws IOException {
        return (source.readByte() & 255) << 16 | (source.readByte() & 255) << 8 | (source.readByte() & 255);
    }

    public static boolean isSensitive(String name) {
        return name.equalsIgnoreCase("Authorization") || name.equalsIgnoreCase("Cookie")
                || name.equalsIgnoreCase("Proxy-Authorization") || name.equalsIgnoreCase("Set-Cookie");
    }
}
