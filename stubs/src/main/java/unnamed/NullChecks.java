// Stands in for Kotlin's Intrinsics under the name NullChecks; hands on to Intrinsics.
package unnamed;

public class NullChecks {
    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkParameter(String name, Object value) {
        Intrinsics.checkNotNullParameter(name, value);
    }
}
