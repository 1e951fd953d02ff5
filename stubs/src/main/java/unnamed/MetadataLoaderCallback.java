// Stand-in for androidx.emoji2 EmojiCompat.MetadataRepoLoaderCallback: told when the emoji
// metadata has loaded or failed to.
package unnamed;

public abstract class MetadataLoaderCallback {
    public abstract void onLoaded(PageResult metadata);

    public abstract void onFailed(Throwable throwable);
}
