/*
 * Maps an element to another value, with variant choosing how. Variant 0 turns the element into a
 * string. Any other variant ignores the element and returns a new value from the
 * RequestCodeGenerator held in target.
 */
package unnamed;

public final class ValueTransform implements Mapper {

    public final int variant;

    public final Object target;

    public ValueTransform(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object transform(Object element) {
        switch (this.variant) {
            case 0:
                // A collection that contains itself prints as "(this Collection)" instead of
                // recursing into its own string form.
                return element == this.target ? "(this Collection)" : String.valueOf(element);
            default:
                RequestCodeGenerator generator = (RequestCodeGenerator) this.target;
                Intrinsics.checkNotNullParameter("it", element);
                return generator.create();
        }
    }
}
