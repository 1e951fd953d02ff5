// Stand-in for kotlin.jvm.internal.Intrinsics: the null and equality checks the compiler inserts.
package unnamed;

public class Intrinsics {
    public static void checkNotNull(Object value) {
        if (value == null) throw new NullPointerException();
    }

    public static void checkNotNull(String message, Object value) {
        if (value == null) throw new NullPointerException(message);
    }

    /**
     * Kotlin's message also names the calling class and method; this one gives only the parameter
     * name.
     */
    public static void checkNotNullParameter(String name, Object value) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        if (value == null) throw new NullPointerException(expression + " must not be null");
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
