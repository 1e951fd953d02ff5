// Stand-in for the compiler's string-concatenation outlines (also called as TextJoiner).
package unnamed;

public final class StringUtil {
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concat(int value, String prefix) {
        return prefix + value;
    }
}
