// Stand-in for kotlin.jvm.internal.Intrinsics.checkNotNullParameter.
package unnamed;

public class ArgumentChecks {
    public static void checkParameter(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
