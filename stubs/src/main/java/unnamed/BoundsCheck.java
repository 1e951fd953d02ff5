// Stand-in for androidx.recyclerview ViewBoundsCheck.BoundFlags: flags hold, per pair of edges
// (child start/end against parent start/end, four bits each), which orderings (1 greater, 2 equal,
// 4 less) are accepted; matches tells whether every pair that has flags is accepted.
package unnamed;

public class BoundsCheck {
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;
    public int flags;

    static int compare(int x, int y) {
        return x > y ? 1 : x == y ? 2 : 4;
    }

    public boolean matches() {
        int[] orders = {compare(childStart, parentStart), compare(childStart, parentEnd),
                compare(childEnd, parentStart), compare(childEnd, parentEnd)};
        for (int i = 0; i < 4; i++) {
            int mask = (flags >> (i * 4)) & 7;
            if (mask != 0 && (mask & orders[i]) == 0) {
                return false;
            }
        }
        return true;
    }
}
