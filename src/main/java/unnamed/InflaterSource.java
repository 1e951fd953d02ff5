/*
 * Decompresses DEFLATE data from a buffered source into the caller's buffer using
 * java.util.zip.Inflater. Each pass gives the inflater the source buffer's head segment, inflates
 * into the sink's tail segment and then skips from the source only the bytes the inflater
 * consumed. bytesInInflater counts the bytes handed over but not yet consumed. close ends the
 * inflater and closes the source; any read after that throws.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class InflaterSource implements Source {
    public final RealBufferedSource source;
    public final Inflater inflater;
    public int bytesInInflater;
    public boolean closed;

    public InflaterSource(RealBufferedSource source, Inflater inflater) {
        this.source = source;
        this.inflater = inflater;
    }

    @Override
    public final Timeout timeout() {
        return this.source.source.timeout();
    }

    @Override
    public final void close() throws IOException {
        if (this.closed) {
            return;
        }
        this.inflater.end();
        this.closed = true;
        this.source.close();
    }

    @Override
    public final long read(Buffer buffer, long byteCount) {
        try {
            long inflated;
            while (!this.closed) {
                Segment tail = buffer.writableSegment(1);
                // writableSegment(1) leaves room for at least one byte; toRead is the smaller of
                // byteCount and the space left in the tail segment.
                int toRead = (int) Math.min(byteCount, Segment.SIZE - tail.limit);
                boolean needsInput = inflater.needsInput();
                RealBufferedSource realBufferedSource = this.source;
                try {
                    // Input is supplied only when the inflater has used up its previous input, so
                    // no bytes are fed twice.
                    if (needsInput && !realBufferedSource.exhausted()) {
                        Segment segment = realBufferedSource.buffer.head;
                        Intrinsics.checkNotNull(segment);
                        int limit = segment.limit;
                        int pos = segment.pos;
                        int count = limit - pos;
                        this.bytesInInflater = count;
                        inflater.setInput(segment.data, pos, count);
                    }
                    int inflate = inflater.inflate(tail.data, tail.limit, toRead);
                    int pending = this.bytesInInflater;
                    if (pending != 0) {
                        // For example, 100 bytes handed over with getRemaining() at 30 gives 70
                        // consumed. Those 70 are skipped from the source and 30 stay counted.
                        int consumed = pending - inflater.getRemaining();
                        this.bytesInInflater -= consumed;
                        realBufferedSource.skip(consumed);
                    }
                    if (inflate > 0) {
                        tail.limit += inflate;
                        inflated = inflate;
                        buffer.size += inflated;
                    } else {
                        // An empty tail segment left by a zero-byte inflate is unlinked and
                        // recycled, so the sink keeps no empty segment.
                        if (tail.pos == tail.limit) {
                            buffer.head = tail.pop();
                            SegmentPool.recycle(tail);
                        }
                        inflated = 0;
                    }
                    if (inflated > 0) {
                        return inflated;
                    }
                } catch (DataFormatException e) {
                    throw new IOException(e);
                }
                // The end of the compressed stream, or a need for a preset dictionary, ends
                // reading with -1.
                if (inflater.finished() || inflater.needsDictionary()) {
                    return -1L;
                }
                // The inflater needs more input but the source has none, so the compressed data
                // was cut short.
                if (realBufferedSource.exhausted()) {
                    throw new EOFException("source exhausted prematurely");
                }
            }
            // The loop only exits once the source is closed.
            throw new IllegalStateException("closed");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
