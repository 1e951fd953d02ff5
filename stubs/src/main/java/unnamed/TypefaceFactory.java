// Stand-in for androidx.core TypefaceCompat's static implementation holder.
package unnamed;

public class TypefaceFactory {
    public static final TypeUtils impl = new TypeUtils(1);
}
