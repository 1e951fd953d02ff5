/*
 * Gives FragmentRecord a set of pending items that keeps insertion order and holds no duplicates.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class AbstractSetHolder extends FragmentRecord {
    public final LinkedHashSet pendingItems = new LinkedHashSet<>();
}
