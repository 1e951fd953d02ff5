// Stand-in for androidx.emoji2.text.TypefaceEmojiRasterizer: its flag bits.
package unnamed;

public class EmojiGlyph {
    public int flags;
}
