// Stand-in for emoji2's EmojiSpan: marks a range as one emoji, keeping its glyph.
package unnamed;

public class EmojiGlyphSpan {
    public final EmojiGlyph glyph;

    public EmojiGlyphSpan(EmojiGlyph glyph) {
        this.glyph = glyph;
    }
}
