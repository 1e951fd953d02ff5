// Stand-in for emoji2's EmojiExclusions API 34 implementation: the framework's emoji consistency set.
package unnamed;

import android.text.EmojiConsistency;

import java.util.Set;

public class Api34Impl {
    public static Set create() {
        return EmojiConsistency.getEmojiConsistencySet();
    }
}
