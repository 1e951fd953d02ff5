/*
 * Emoji callback that compares a span of text with a fixed string and marks the glyph on an exact
 * match. Any call to fail throws a MatcherException carrying that string.
 */
package unnamed;

import android.text.TextUtils;

public final class StringMatcher implements MatchCallback, ResultSource {
    public final int type;
    public final String mString;

    @Override
    public boolean matches(CharSequence charSequence, int start, int end, EmojiGlyph glyph) {
        if (!TextUtils.equals(charSequence.subSequence(start, end), this.mString)) {
            // A mismatch returns true and leaves the glyph untouched. A match changes the flags
            // and returns false.
            return true;
        }
        // keep the two low bits and set bit 4
        glyph.flags = (glyph.flags & 3) | 4;
        return false;
    }

    @Override
    public Object self() {
        return this;
    }

    @Override
    public Object fail() {
        // Every type value throws the same exception with mString, so fail never returns normally.
        switch (this.type) {
            case 0:
                throw new MatcherException(this.mString);
            case 1:
                throw new MatcherException(this.mString);
            default:
                throw new MatcherException(this.mString);
        }
    }

    public StringMatcher(int type, String string) {
        this.type = type;
        this.mString = string;
    }
}
