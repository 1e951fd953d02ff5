// Stand-in for emoji2's EmojiProcessor.EmojiProcessCallback: handles one matched span and gives its result.
package unnamed;

public interface MatchCallback {
    boolean matches(CharSequence text, int start, int end, EmojiGlyph glyph);

    Object self();
}
