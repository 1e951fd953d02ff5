// Stand-in for androidx.fragment.app.Fragment (shrunk fm).
package unnamed;

public class fm {
}
