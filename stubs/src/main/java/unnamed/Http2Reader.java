// Stands in for OkHttp's Http2Reader (the frame logger of its companion).
package unnamed;

import java.util.logging.Logger;

public final class Http2Reader {
    public static final Logger logger = Logger.getLogger(Http2Reader.class.getName());
}
