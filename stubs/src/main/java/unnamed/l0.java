// Stand-in for a library fragment type (shrunk l0), only returned as a type.
package unnamed;

public class l0 {
}
