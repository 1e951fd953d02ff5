// Stand-in for a library state listener (shrunk xy): c reports a selected position, m a state
// change.
package unnamed;

public interface xy {
    void c(int position);

    void m(int state);
}
