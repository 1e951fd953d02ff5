// Stands in for Gson's MalformedJsonException (an IOException for bad input).
package unnamed;

import java.io.IOException;

public class BadTokenException extends IOException {
}
