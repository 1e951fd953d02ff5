// Stand-in for AppCompat's MenuBuilder.Callback held by ActionMenuView (shrunk qe0): j menu mode
// change.
package unnamed;

public interface qe0 {
    void j(q00 menu);
}
