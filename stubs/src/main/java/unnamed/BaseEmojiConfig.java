// Stand-in for androidx.emoji2.text.EmojiCompat.Config: keeps its metadata loader.
package unnamed;

public class BaseEmojiConfig {
    public final Initializer metadataLoader;

    public BaseEmojiConfig(Initializer metadataLoader) {
        this.metadataLoader = metadataLoader;
    }
}
