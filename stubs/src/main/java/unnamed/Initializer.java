// Stand-in for androidx.emoji2.text.EmojiCompat.MetadataRepoLoader (type only).
package unnamed;

public interface Initializer {
}
