// Stand-in for androidx.collection.SimpleArrayMap as used for delayed start times.
package unnamed;

import java.util.HashMap;

public class ArrayMapLite extends HashMap {
}
