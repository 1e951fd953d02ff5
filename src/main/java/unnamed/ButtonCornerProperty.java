/*
 * Float property that reads and writes a MaterialButton's corner radius. The generic ButtonTarget
 * is cast to MaterialButton, so any other target fails with a ClassCastException.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;

public final class ButtonCornerProperty extends ButtonFloatProperty {
    @Override
    public final void setCornerRadius(ButtonTarget target, float value) {
        MaterialButton.setCornerRadius((MaterialButton) target, value);
    }

    @Override
    public final float getCornerRadius(ButtonTarget target) {
        return MaterialButton.getCornerRadius((MaterialButton) target);
    }
}
