package unnamed;

import java.io.IOException;

/**
 * Task that writes a stream reset with the given error code for one stream id on the connection.
 */
public final class StatusReportTask extends NamedRunnable {
    public final int statusCode;
    public final ErrorCode statusValue;
    public final Http2Connection client;

    public StatusReportTask(String str, Http2Connection http2Connection, int i, ErrorCode errorCode) {
        super(str, true);
        this.client = http2Connection;
        this.statusCode = i;
        this.statusValue = errorCode;
    }

    @Override
    public final long call() {
        Http2Connection http2Connection = this.client;
        try {
            // Lets the IOException catch below compile.
            if (false) {
                throw (IOException) null;
            }
            int i = this.statusCode;
            ErrorCode errorCode = this.statusValue;
            Intrinsics.checkNotNull("statusCode", errorCode);
            http2Connection.writer.resetStream(i, errorCode);
        } catch (IOException e) {
            // A write failure fails the whole connection instead of propagating.
            http2Connection.failConnection(e);
        }
        // Returns -1 in every case, including after a failure.
        return -1L;
    }
}
