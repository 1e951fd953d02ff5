package unnamed;

public final class ValueTransform implements Mapper {

    public final int variant;

    public final Object target;

    public ValueTransform(int tag, Object receiver) {
        this.variant = tag;
        this.target = receiver;
    }

    @Override
    public final Object transform(Object element) {
        switch (this.variant) {
            case 0:
                // Shows "(this Collection)" instead of rendering a collection that contains
                // itself, which would recurse without end.
                return element == (BaseCollection) this.target ? "(this Collection)" : String.valueOf(element);
            default:
                RequestCodeGenerator keys = (RequestCodeGenerator) this.target;
                // The element only has to be non-null. The generated value does not depend on it.
                Intrinsics.i("it", element);
                return keys.create();
        }
    }
}
