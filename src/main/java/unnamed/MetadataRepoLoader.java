package unnamed;

/**
 * EmojiCompat's metadata loader role (library). It stays beside the app files because its
 * callback type, Outbox, is an app class.
 */
public interface MetadataRepoLoader {
    void load(Outbox callback);
}
