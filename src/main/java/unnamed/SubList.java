/*
 * Fixed-length view over a contiguous range of another list, where index i maps to source index
 * offset + i. The range is checked against the source size once, at construction. Example:
 * fromIndex 2 and toIndex 5 give size 3, and get(0) reads source.get(2).
 */
package unnamed;

import java.util.RandomAccess;

public final class SubList extends BaseList implements RandomAccess {
    public final BaseList source;
    public final int offset;
    public final int size;

    public SubList(BaseList source, int fromIndex, int toIndex) {
        super(0);
        this.source = source;
        this.offset = fromIndex;
        ShareSelection.checkRange(fromIndex, toIndex, source.getSize());
        this.size = toIndex - fromIndex;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final Object get(int index) {
        int size = this.size;
        // Bounds are checked against this view's own size, not the source's, so an index past the
        // range fails even when the source has that element.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(CollectionUtil.describeIndex(index, size, "index: ", ", size: "));
        }
        return this.source.get(this.offset + index);
    }
}
