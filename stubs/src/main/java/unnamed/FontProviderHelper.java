// Stand-in for emoji2's merged FontRequestEmojiCompatConfig helper (kind picks its role).
package unnamed;

public class FontProviderHelper {
    public final int kind;

    public FontProviderHelper(int kind) {
        this.kind = kind;
    }
}
