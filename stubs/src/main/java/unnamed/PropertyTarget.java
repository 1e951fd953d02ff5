// Stand-in for the object type a FloatPropertyCompat animates (type only).
package unnamed;

public interface PropertyTarget {
}
