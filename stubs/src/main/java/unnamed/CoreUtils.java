// Stands in for Kotlin's Intrinsics null checks (checkNotNullParameter, checkNotNullExpressionValue).
package unnamed;

public class CoreUtils {
    public static void requireParam(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void requireResult(String expression, Object value) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
