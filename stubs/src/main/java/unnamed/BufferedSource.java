// Stands in for Okio's BufferedSource (the calls used by the HTTP/1 chunked body reader and the
// HTTP/2 frame reader).
package unnamed;

import java.io.IOException;

public interface BufferedSource extends Source {
    String readUtf8LineStrict() throws IOException;

    long readHexadecimalUnsignedLong() throws IOException;

    void skip(long byteCount) throws IOException;

    byte readByte() throws IOException;

    int readInt() throws IOException;
}
