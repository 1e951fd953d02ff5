/*
 * Lets an animator drive one entry of a ButtonDrawable's float array. Each real change writes the
 * entry, may adjust the owning MaterialButton's optical center shift, and redraws the drawable.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;

/**
 * Animatable float for one slot of the drawable's values array. A change also updates the button's
 * optical center shift.
 */
public final class ButtonSizeProperty extends FloatProperty {

    public final int index;

    public ButtonSizeProperty(int index) {
        this.index = index;
    }

    @Override
    public final void setValue(PropertyTarget target, float value) {
        ButtonDrawable drawable = (ButtonDrawable) target;
        // Without a values array there is nothing to set, and getValue reports 0 in the same case.
        if (drawable.values == null) {
            return;
        }
        if (drawable.values[this.index] != value) {
            drawable.values[this.index] = value;

            ButtonHolder button = drawable.button;
            if (button != null) {
                float newShift = drawable.computeHeight() * 0.11f;
                MaterialButton btn = (MaterialButton) button.view;
                // The shift is 11% of the drawable height, truncated to int: a height of 48 gives
                // 5.28, so 5. The button is laid out again only when that integer changes.
                if (btn.opticalCenterShift != (int) newShift) {
                    btn.opticalCenterShift = (int) newShift;
                    btn.updatePaddingsAndSizeForWidthAnimation();
                    btn.invalidate();
                }
            }
            drawable.invalidateSelf();
        }
    }

    @Override
    public final float getValue(PropertyTarget target) {
        float[] values = ((ButtonDrawable) target).values;
        return values != null ? values[this.index] : 0.0f;
    }
}
