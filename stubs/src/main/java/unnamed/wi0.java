// Stand-in for a library scroll/progress listener (shrunk wi0): r reports a position and its
// offset fraction.
package unnamed;

public interface wi0 {
    void r(int position, float offset);
}
