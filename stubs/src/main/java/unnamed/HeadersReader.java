// Stands in for OkHttp's HeadersReader: reads header lines up to the empty line.
package unnamed;

import java.io.IOException;

public interface HeadersReader {
    Headers readHeaders() throws IOException;
}
