// Stands in for Kotlin's StringsKt.replace (case-sensitive).
package unnamed;

public final class StringUtils {
    public static String replace(String string, String oldValue, String newValue) {
        return string.replace(oldValue, newValue);
    }
}
