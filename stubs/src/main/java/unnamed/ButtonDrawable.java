// Stand-in for the Material button's animated shape drawable: its animated values and its button.
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class ButtonDrawable extends Drawable implements PropertyTarget {
    public float[] values;
    public ButtonHolder button;

    public float computeHeight() {
        return getBounds().height();
    }
}
