// Stands in for Gson's JsonReader (the calls its adapters make).
package unnamed;

/**
 * Every reader call is abstract here, whereas Gson's JsonReader is a concrete parser over a
 * Reader.
 */
public abstract class TokenReader {
    /** The token already looked at, or 0 for none. */
    public int peeked;

    public abstract TokenKind peek() throws BadTokenException;

    public abstract int doPeek() throws BadTokenException;

    public abstract void beginArray() throws BadTokenException;

    public abstract void endArray() throws BadTokenException;

    public abstract void beginObject() throws BadTokenException;

    public abstract void endObject() throws BadTokenException;

    public abstract boolean hasNext() throws BadTokenException;

    public abstract String nextName() throws BadTokenException;

    public abstract String nextString() throws BadTokenException;

    public abstract boolean nextBoolean() throws BadTokenException;

    public abstract double nextDouble() throws BadTokenException;

    public abstract void nextNull() throws BadTokenException;

    public abstract String locationString();
}
