// Stands in for OkHttp's internal Util under its shrunk name (readMedium).
package unnamed;

import java.io.IOException;

public final class ci0 {
    /** Reads a big-endian 3-byte int. */
    public static int p(z8 source) throws IOException {
        return (source.readByte() & 255) << 16 | (source.readByte() & 255) << 8 | (source.readByte() & 255);
    }
}
