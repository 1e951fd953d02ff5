// Stand-in for androidx.fragment.app.FragmentManager (shrunk wm). It holds no fragments here, so
// the host's dispatches (i config, m low memory, n multi-window, s picture-in-picture) reach none.
package unnamed;

public class wm {
    public boolean parentAdded = true;

    public boolean J() {
        return parentAdded;
    }

    public void i(boolean recursive) {
    }

    public void m(boolean recursive) {
    }

    public void n(boolean recursive) {
    }

    public void s(boolean recursive) {
    }
}
