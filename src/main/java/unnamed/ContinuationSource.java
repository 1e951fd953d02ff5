/*
 * Presents the payload of an HTTP/2 header block that is split across CONTINUATION frames as one
 * continuous Source. read starts from whatever frame state the public fields hold. When the
 * current frame's payload runs out, it skips the padding and parses the next 9-byte frame header
 * itself: a 3-byte length, a type byte, a flags byte and a 4-byte stream id. Any frame that is not
 * a CONTINUATION, or that belongs to a different stream, ends reading with an IOException.
 */
package unnamed;

import java.io.IOException;
import java.util.logging.Level;

public final class ContinuationSource implements Source {
    public int length;
    public int flags;
    public int streamId;
    /**
     * Payload bytes of the current frame not yet returned. Zero means the next read skips padding
     * and parses a new header.
     */
    public int bytesLeft;
    public int padding;
    public final BufferedSource source;

    public ContinuationSource(BufferedSource bufferedSource) {
        Intrinsics.checkNotNullParameter("source", bufferedSource);
        this.source = bufferedSource;
    }

    @Override
    public final Timeout timeout() {
        return this.source.timeout();
    }

    /**
     * Does nothing, so the underlying source stays open after this one is closed.
     */
    @Override
    public final void close() {
    }

    @Override
    public final long read(Buffer buffer, long byteCount) throws IOException {
        int previousStreamId;
        int newStreamId;
        do {
            int remaining = this.bytesLeft;
            BufferedSource bufferedSource = this.source;
            if (remaining != 0) {
                // Reads at most 8192 bytes and never past the end of the frame. With 20000 bytes
                // left, the first call reads at most 8192.
                long read = bufferedSource.read(buffer, Math.min(8192, remaining));
                if (read == -1) {
                    return -1;
                }
                this.bytesLeft -= (int) read;
                return read;
            }
            bufferedSource.skip(this.padding);
            this.padding = 0;
            // Flag bit 4 is END_HEADERS, so the last frame of the block reports end of stream
            // instead of reading another header.
            if ((this.flags & 4) != 0) {
                return -1;
            }
            previousStreamId = this.streamId;
            int frameLength = Util.readMedium(bufferedSource);
            this.bytesLeft = frameLength;
            this.length = frameLength;
            int type = bufferedSource.readByte() & 255;
            this.flags = bufferedSource.readByte() & 255;
            if (Http2Reader.logger.isLoggable(Level.FINE)) {
                Http2Reader.logger.fine(Http2.frameLog(true, this.streamId, this.length, type, this.flags));
            }
            // The mask clears the reserved high bit of the stream identifier.
            newStreamId = bufferedSource.readInt() & Integer.MAX_VALUE;
            this.streamId = newStreamId;
            if (type != 9) {
                throw new IOException(type + " != TYPE_CONTINUATION");
            }
        } while (newStreamId == previousStreamId);
        throw new IOException("TYPE_CONTINUATION streamId changed");
    }
}
