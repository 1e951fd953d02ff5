// Stands in for Gson's JsonTreeReader (reads a parsed tree through the reader calls).
package unnamed;

public abstract class TreeReader extends TokenReader {
    public abstract void expect(TokenKind expected) throws BadTokenException;

    public abstract Object peekStack();

    public abstract void push(Object value);
}
