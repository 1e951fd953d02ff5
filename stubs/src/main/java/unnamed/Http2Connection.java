// Stands in for OkHttp's Http2Connection (the parts its tasks use).
package unnamed;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class Http2Connection {
    public Http2Writer writer;
    public final Set<Integer> currentPushRequests = new LinkedHashSet<>();

    public abstract void failConnection(IOException e);
}
