/*
 * Emoji config that passes its metadata loader to BaseEmojiConfig, with one shared static
 * FontProviderHelper built at class load.
 */
package unnamed;

public final class EmojiCompatConfig extends BaseEmojiConfig {

    public static final FontProviderHelper defaultLoader;
    static {
        defaultLoader = new FontProviderHelper(1);
    }

    public EmojiCompatConfig(Initializer metadataLoader) {
        super(metadataLoader);
    }
}
