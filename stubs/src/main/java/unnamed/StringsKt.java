// Stands in for Kotlin's StringsKt (trim).
package unnamed;

public final class StringsKt {
    public static CharSequence trim(String string) {
        return string.trim();
    }
}
