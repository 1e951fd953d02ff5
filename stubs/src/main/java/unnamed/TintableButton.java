// Stand-in for com.google.android.material.checkbox.MaterialCheckBox: button tint and drawable state.
package unnamed;

import android.content.res.ColorStateList;

public class TintableButton {
    public ColorStateList buttonTint;
    public int[] currentState;
}
