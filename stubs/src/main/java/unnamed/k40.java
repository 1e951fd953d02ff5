// Stand-in for kotlin.Pair (shrunk k40).
package unnamed;

public class k40 {
    public final Object first;
    public final Object second;

    public k40(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
