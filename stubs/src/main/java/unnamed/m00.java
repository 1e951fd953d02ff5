// Stand-in for Gson's ReflectionHelper record helper (shrunk m00), only held as a type.
package unnamed;

public class m00 {
}
