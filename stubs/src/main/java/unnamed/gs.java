// Stands in for Kotlin's Intrinsics under its shrunk name gs; hands on to Intrinsics.
package unnamed;

public class gs {
    /** androidx.collection's marker for a deleted sparse-array value. */
    public static final Object DELETED = new Object();

    /** checkNotNull */
    public static void f(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** checkNotNullExpressionValue */
    public static void h(String expression, Object value) {
        Intrinsics.h(expression, value);
    }

    /** checkNotNullParameter */
    public static void i(String name, Object value) {
        Intrinsics.i(name, value);
    }

    public static void checkNotNullValue(String expression, Object value) {
        Intrinsics.h(expression, value);
    }

    /** areEqual */
    public static boolean e(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
