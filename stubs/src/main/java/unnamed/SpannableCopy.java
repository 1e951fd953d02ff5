// Stand-in for emoji2's UnprecomputeTextOnModificationSpannable: a spannable copy of the text
// that emoji spans are set on.
package unnamed;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

public class SpannableCopy extends SpannableStringBuilder {
    public SpannableCopy(Spannable text) {
        super(text);
    }
}
