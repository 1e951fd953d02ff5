/*
 * Task that sends a stream reset with the given error code on the connection's writer. If writing
 * throws IOException, the whole connection is failed.
 */
package unnamed;

import java.io.IOException;

public final class StreamResetTask extends NamedRunnable {
    public final int streamId;
    public final ErrorCode errorCode;
    public final Http2Connection connection;

    public StreamResetTask(String name, Http2Connection connection, int streamId, ErrorCode errorCode) {
        super(name, true);
        this.connection = connection;
        this.streamId = streamId;
        this.errorCode = errorCode;
    }

    @Override
    public final long call() {
        try {
            Intrinsics.checkNotNull("statusCode", this.errorCode);
            connection.writer.resetStream(this.streamId, this.errorCode);
        } catch (IOException e) {
            connection.failConnection(e);
        }
        // Returns -1 on both success and failure.
        return -1L;
    }
}
