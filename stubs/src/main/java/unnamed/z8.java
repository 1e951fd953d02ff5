// Stands in for Okio's BufferedSource under its shrunk name (the calls of the HTTP/2 frame reader).
package unnamed;

import java.io.IOException;

public interface z8 extends xb0 {
    void skip(long byteCount) throws IOException;

    byte readByte() throws IOException;

    int readInt() throws IOException;
}
