// Stands in for Okio's RealBufferedSource: a Source read ahead into a Buffer.
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public class RealBufferedSource {
    public Source source;
    public final Buffer buffer = new Buffer();

    public boolean exhausted() throws IOException {
        return buffer.size == 0 && source.read(buffer, Segment.SIZE) == -1;
    }

    public void skip(long byteCount) throws IOException {
        while (byteCount > 0) {
            if (buffer.size == 0 && source.read(buffer, Segment.SIZE) == -1) {
                throw new EOFException();
            }
            long count = Math.min(byteCount, buffer.size);
            buffer.skip(count);
            byteCount -= count;
        }
    }

    /**
     * Closes only the source, where Okio's also clears the buffer, marks itself closed and ignores
     * a second call.
     */
    public void close() throws IOException {
        source.close();
    }
}
