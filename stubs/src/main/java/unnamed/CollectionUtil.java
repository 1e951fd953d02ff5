// Stand-in for the compiler's string-building outlines.
package unnamed;

public class CollectionUtil {
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static StringBuilder newBuilder(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static String describeIndex(int index, int size, String indexLabel, String sizeLabel) {
        return indexLabel + index + sizeLabel + size;
    }

    /** Also called as withNumber. */
    public static String withCount(int count, String prefix) {
        return prefix + count;
    }

    /** The error for an element found where none may be. */
    public static IllegalStateException unexpectedElement(java.util.Iterator iterator) {
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }
}
