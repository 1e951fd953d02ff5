// Stand-in for androidx.emoji2.text.MetadataRepo (the typeface and the metadata read from its font file).
// Also, under the same name, AppCompat's SupportActionModeWrapper.CallbackWrapper: the
// framework callback, its context, the wrapped menus and one framework mode per support mode.
package unnamed;

import android.graphics.Typeface;

public class PageResult {
    public Typeface typeface;
    public Object metadata;

    public Object callback;
    public Object context;
    public Object menus = new IndexedMap(0);
    public final java.util.ArrayList<FrameworkActionMode> modes = new java.util.ArrayList<>();

    public PageResult(Typeface typeface, Object metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }

    public FrameworkActionMode getWrapped(ActionModeWrapper mode) {
        for (FrameworkActionMode wrapper : modes) {
            if (wrapper.wrapped == mode) {
                return wrapper;
            }
        }
        FrameworkActionMode wrapper = new FrameworkActionMode((android.content.Context) context, mode);
        modes.add(wrapper);
        return wrapper;
    }
}
