// Stand-in for a library helper (shrunk m0) that keeps the object it was built for.
package unnamed;

public class m0 {
    public final Object owner;

    public m0(Object owner) {
        this.owner = owner;
    }
}
