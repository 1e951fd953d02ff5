// Stand-in for emoji2's EmojiTextWatcher on an EditText: enabled, the init callback it waits with,
// and process, which runs emoji replacement once EmojiCompat has loaded (state 1). This
// stand-in's EmojiCompat keeps no glyph metadata, so a loaded state finds nothing to replace.
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class ReplacementWatcher implements TextWatcher {
    public final EditText editText;
    public boolean enabled = true;
    public InitCallback initCallback;

    public ReplacementWatcher(EditText editText) {
        this.editText = editText;
    }

    public static void process(EditText editText, int loadState) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
