// Stands in for Kotlin's StringsKt JVM part (startsWith with ignoreCase).
package unnamed;

public final class StringsJvmKt {
    public static boolean startsWith(String string, String prefix, boolean ignoreCase) {
        return string.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
