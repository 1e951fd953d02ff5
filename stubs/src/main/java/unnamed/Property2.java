// Stand-in for androidx.transition's merged view Property (kind 6 transition alpha, 7 clip bounds).
package unnamed;

import android.util.Property;
import android.view.View;

public class Property2 extends Property {
    public final int kind;

    public Property2(Class type, String name, int kind) {
        super(type, name);
        this.kind = kind;
    }

    @Override
    public Object get(Object view) {
        return kind == 7 ? ((View) view).getClipBounds() : (Object) ((View) view).getTransitionAlpha();
    }
}
