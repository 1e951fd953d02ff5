// Stands in for Okio's Source under its shrunk names (a() is timeout(), f() is read()).
package unnamed;

import java.io.IOException;

public interface xb0 {
    mf0 a();

    void close() throws IOException;

    long f(x8 sink, long byteCount) throws IOException;
}
