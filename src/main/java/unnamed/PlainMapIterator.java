package unnamed;

/**
 * Concrete subclass of MapIteratorBase that adds no members of its own.
 */
public final class PlainMapIterator extends MapIteratorBase {
}
