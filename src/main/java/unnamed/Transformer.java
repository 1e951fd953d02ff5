package unnamed;

/**
 * A step that turns one {@link Element} into another.
 */
public interface Transformer {
    /**
     * Returns the Element produced from the given one.
     */
    Element transform(Element element);
}
