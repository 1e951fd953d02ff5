// Stands in for OkHttp's Http2Writer (stream resets).
package unnamed;

import java.io.IOException;

public interface Http2Writer {
    void rstStream(int streamId, ErrorCode errorCode) throws IOException;

    void resetStream(int streamId, ErrorCode errorCode) throws IOException;
}
