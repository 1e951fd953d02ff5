// Stands in for OkHttp's Http2 frame logger holder under its shrunk name.
package unnamed;

import java.util.logging.Logger;

public final class mq {
    public static final Logger d = Logger.getLogger(mq.class.getName());
}
