// Stand-in for RecyclerView ViewInfoStore.InfoRecord: flags and the pre/post layout infos of one
// holder; records are pooled.
package unnamed;

import android.util.Pools;

public class LayoutInfoRecord {
    public static final Pools.SimplePool<LayoutInfoRecord> pool = new Pools.SimplePool<>(20);
    public int flags;
    public Callback2 preInfo;
    public Callback2 postInfo;

    public static LayoutInfoRecord obtain() {
        LayoutInfoRecord record = pool.acquire();
        return record == null ? new LayoutInfoRecord() : record;
    }
}
