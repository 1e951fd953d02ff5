// Stands in for Gson's TypeAdapter.
package unnamed;

import java.io.IOException;

public abstract class ValueAdapter {
    public abstract Object read(TokenReader in) throws IOException;

    public abstract void write(TokenWriter out, Object value) throws IOException;
}
