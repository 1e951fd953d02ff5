// Stand-in for emoji2's EmojiProcessor.EmojiProcessCallback: handleEmoji is told of each emoji
// found, getResult returns what was built from them.
package unnamed;

public interface ValueSource {
    Object getResult();

    boolean handleEmoji(CharSequence text, int start, int end, EmojiGlyph glyph);
}
