// Stands in for Kotlin's AbstractCollection.
package unnamed;

import java.util.AbstractCollection;

public abstract class BaseCollection extends AbstractCollection {
}
