// Stand-in for emoji2's SpannableBuilder factory: one shared Editable.Factory, built under lock,
// with the DynamicLayout watcher class it looks for.
package unnamed;

import android.text.Editable;

public class SpannableFactory extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile SpannableFactory instance;
    public static Class watcherClass;
}
