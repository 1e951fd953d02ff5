// Stand-in for emoji2's EmojiCompat.CompatInternal19: the EmojiCompat it serves, the loaded metadata
// and the processor built from it (declared Object; its class lives outside the stand-ins).
package unnamed;

public class PageCacheLoader {
    public CacheStore cacheStore;
    public PageResult pageResult;
    public Object changeSet;
}
