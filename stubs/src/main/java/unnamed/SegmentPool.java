// Stands in for Okio's SegmentPool: keeps a few unused segments for reuse.
package unnamed;

public final class SegmentPool {
    static Segment next;
    static int count;

    public static synchronized Segment take() {
        Segment segment = next;
        if (segment == null) {
            return new Segment();
        }
        next = segment.next;
        segment.next = null;
        count--;
        return segment;
    }

    /**
     * No check that the segment is unlinked, unlike Okio, which throws.
     */
    public static synchronized void recycle(Segment segment) {
        if (count >= 8) {
            return;
        }
        segment.pos = 0;
        segment.limit = 0;
        segment.prev = null;
        segment.next = next;
        next = segment;
        count++;
    }
}
