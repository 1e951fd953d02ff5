// Stands in for Okio's BufferedSource (the calls used by the HTTP/1 chunked body reader).
package unnamed;

import java.io.IOException;

public interface BufferedSource extends Source {
    String readUtf8LineStrict() throws IOException;

    long readHexadecimalUnsignedLong() throws IOException;
}
