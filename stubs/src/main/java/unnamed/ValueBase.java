// Stand-in for the appcompat base class of the default-values holder (no members used).
package unnamed;

public class ValueBase {
}
