// Stand-in for emoji2's EmojiInputConnection: hands the calls on to the EditText's connection.
package unnamed;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class WrappedInputConnection extends InputConnectionWrapper {
    public final EditText editText;
    public final EditorInfo info;

    public WrappedInputConnection(EditText editText, InputConnection connection, EditorInfo info) {
        super(connection, false);
        this.editText = editText;
        this.info = info;
    }
}
