// Stand-in for androidx.emoji2.text.EmojiCompat.MetadataRepoLoader (load starts loading and reports to the callback).
package unnamed;

public interface Initializer {
    void load(LoadCallbackWrapper callback);
}
