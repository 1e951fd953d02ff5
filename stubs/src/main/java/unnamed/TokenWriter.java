// Stands in for Gson's JsonWriter (the calls its adapters make).
package unnamed;

import java.io.IOException;

public abstract class TokenWriter {
    public abstract TokenWriter nullValue() throws IOException;

    public abstract TokenWriter beginObject() throws IOException;

    public abstract TokenWriter endObject() throws IOException;

    public abstract TokenWriter name(String name) throws IOException;

    public abstract TokenWriter value(String value) throws IOException;
}
