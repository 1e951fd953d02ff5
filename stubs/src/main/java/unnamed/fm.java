// Stand-in for androidx.fragment.app.Fragment (shrunk fm) as found by its who key.
package unnamed;

public class fm {
    public String who;
}
