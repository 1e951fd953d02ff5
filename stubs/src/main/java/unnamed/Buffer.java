// Stands in for Okio's Buffer: bytes held in a circular list of segments.
package unnamed;

import java.io.EOFException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class Buffer {
    public Segment head;
    public long size;

    /** Returns the tail segment, or a new one after it, with room for at least minimumCapacity bytes. */
    public Segment writableSegment(int minimumCapacity) {
        if (head == null) {
            head = SegmentPool.take();
            head.next = head;
            head.prev = head;
            return head;
        }
        Segment tail = head.prev;
        return tail.limit + minimumCapacity <= Segment.SIZE ? tail : tail.push(SegmentPool.take());
    }

    public void write(byte[] source) {
        for (int offset = 0; offset < source.length; ) {
            Segment tail = writableSegment(1);
            int count = Math.min(source.length - offset, Segment.SIZE - tail.limit);
            System.arraycopy(source, offset, tail.data, tail.limit, count);
            tail.limit += count;
            offset += count;
            size += count;
        }
    }

    public void writeUtf8(int beginIndex, int endIndex, String string) {
        write(string.substring(beginIndex, endIndex).getBytes(StandardCharsets.UTF_8));
    }

    public void writeUtf8CodePoint(int codePoint) {
        write(new String(Character.toChars(codePoint)).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * No bounds check here: an index at or past size walks round the circular list of segments, or
     * fails on an empty buffer, where Okio's getByte throws.
     */
    public byte byteAt(long index) {
        Segment segment = head;
        while (index >= segment.limit - segment.pos) {
            index -= segment.limit - segment.pos;
            segment = segment.next;
        }
        return segment.data[(int) (segment.pos + index)];
    }

    public void skip(long byteCount) throws EOFException {
        if (byteCount > size) {
            throw new EOFException();
        }
        while (byteCount > 0) {
            int count = (int) Math.min(byteCount, head.limit - head.pos);
            drop(count);
            byteCount -= count;
        }
    }

    /**
     * A negative byteCount fails when the array is made; Okio's readString rejects it up front
     * with IllegalArgumentException.
     */
    public String readString(long byteCount, Charset charset) throws EOFException {
        if (byteCount > size) {
            throw new EOFException();
        }
        return new String(readBytes((int) byteCount), charset);
    }

    public String readUtf8() {
        return new String(readBytes((int) size), StandardCharsets.UTF_8);
    }

    private byte[] readBytes(int byteCount) {
        byte[] bytes = new byte[byteCount];
        for (int offset = 0; offset < byteCount; ) {
            int count = Math.min(byteCount - offset, head.limit - head.pos);
            System.arraycopy(head.data, head.pos, bytes, offset, count);
            drop(count);
            offset += count;
        }
        return bytes;
    }

    private void drop(int count) {
        head.pos += count;
        size -= count;
        if (head.pos == head.limit) {
            Segment used = head;
            head = used.pop();
            SegmentPool.recycle(used);
        }
    }
}
