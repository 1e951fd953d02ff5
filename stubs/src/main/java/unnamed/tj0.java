// Stand-in for Toolbar's menu item click listener (shrunk tj0): b the Toolbar it belongs to.
package unnamed;

public class tj0 implements m1 {
    public final Object b;

    public tj0(Object toolbar) {
        this.b = toolbar;
    }
}
