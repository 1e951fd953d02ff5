// Stands in for Gson's FutureTypeAdapter: hands on to the adapter set once it is resolved.
package unnamed;

import java.io.IOException;

public class PendingAdapter extends ValueAdapter {
    public ValueAdapter delegate;

    @Override
    public Object read(TokenReader in) throws IOException {
        return delegate.read(in);
    }

    @Override
    public void write(TokenWriter out, Object value) throws IOException {
        delegate.write(out, value);
    }
}
