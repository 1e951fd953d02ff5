/*
 * Iterates over the lines of a string, splitting on "\n", "\r" or "\r\n" and returning each line
 * without its separator. hasNext finds the next line end and caches it in state, lineEnd and
 * separatorLength. next consumes that cached line and resets state to 0, so repeated hasNext calls
 * don't rescan. Removal is unsupported.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LineIterator implements Iterator, SetLike {

    public final CharSequence text;
    public int state;         // 0 unknown, 1 has next, 2 exhausted
    public int position;
    public int lineEnd;
    /**
     * Set to -1 after a final line that has no separator, which makes the next hasNext report
     * exhaustion.
     */
    public int separatorLength;

    public LineIterator(String string) {
        Intrinsics.checkNotNullParameter("string", string);
        this.text = string;
    }

    public final boolean hasNext() {
        if (this.state != 0) {
            return this.state == 1;
        }
        if (this.separatorLength < 0) {
            this.state = 2;
            return false;
        }
        CharSequence charSequence = this.text;
        int end = charSequence.length();
        // -1 marks a last line with no separator after it
        int sepLen = -1;
        // Example "a\r\nb": the first scan stops at index 1 with length 2, so "a" is returned and
        // position moves to 3; the second scan finds no separator, returns "b" and marks the end.
        for (int i = this.position; i < charSequence.length(); i++) {
            char ch = charSequence.charAt(i);
            if (ch == '\n' || ch == '\r') {
                end = i;
                sepLen = 1;
                // A "\r" directly followed by "\n" is treated as one two-character separator, so
                // Windows line endings don't produce an extra empty line.
                if (ch == '\r' && i + 1 < charSequence.length() && charSequence.charAt(i + 1) == '\n') {
                    sepLen = 2;
                }
                break;
            }
        }
        // Reaching here always reports another line, even with position at the text's end. So
        // "a\n" yields "a" and then "", and an empty string yields one "" line.
        this.state = 1;
        this.separatorLength = sepLen;
        this.lineEnd = end;
        return true;
    }

    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.state = 0;
        int start = this.position;
        int end = this.lineEnd;
        this.position = end + this.separatorLength;
        return this.text.subSequence(start, end).toString();
    }

    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
