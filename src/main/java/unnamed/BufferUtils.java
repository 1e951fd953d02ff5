/*
 * Byte-level helpers for a Buffer: a lowercase hexadecimal digit table and reading one UTF-8 line
 * whose terminator has already been located.
 */
package unnamed;

import java.io.EOFException;
import java.nio.charset.Charset;

public abstract class BufferUtils {
    /**
     * The sixteen lowercase hex digits as UTF-8 bytes, indexed by nibble value 0..15.
     */
    public static final byte[] HEX_DIGITS;

    static {
        Charset charset = TextCharsets.UTF_8;
        byte[] bytes = "0123456789abcdef".getBytes(charset);
        Intrinsics.checkNotNullExpressionValue("this as java.lang.String).getBytes(charset)", bytes);
        HEX_DIGITS = bytes;
    }

    /**
     * byteCount is the offset of the line feed within the buffer. Example: for "ab\r\n", byteCount
     * is 3; the byte at index 2 is 13, so "ab" is read and two bytes are skipped.
     */
    public static final String readUtf8Line(Buffer buffer, long byteCount) throws EOFException {
        if (byteCount > 0) {
            long index = byteCount - 1;
            // a line ending in "\r\n" drops both characters
            if (buffer.byteAt(index) == 13) {
                String line = buffer.readString(index, TextCharsets.UTF_8);
                buffer.skip(2L);
                return line;
            }
        }
        // Reads byteCount bytes, then skips the single line-feed byte.
        String line = buffer.readString(byteCount, TextCharsets.UTF_8);
        buffer.skip(1L);
        return line;
    }
}
