// Stand-in for a library item set (type only).
package unnamed;

import java.util.HashSet;

public class ItemSet extends HashSet {
}
