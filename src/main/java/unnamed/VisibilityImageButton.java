/*
 * ImageButton that records the last visibility set through the public setter, separately from
 * changes made internally.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public abstract class VisibilityImageButton extends ImageButton {

    public int userSetVisibility;

    public VisibilityImageButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Callers pass false to change visibility without overwriting the recorded choice. The record
     * starts at 0, which equals View.VISIBLE, until the first recorded call.
     */
    public final void setVisibilityAndRecord(int visibility, boolean fromUser) {
        super.setVisibility(visibility);
        if (fromUser) {
            this.userSetVisibility = visibility;
        }
    }

    public final int getUserSetVisibility() {
        return userSetVisibility;
    }

    @Override
    public void setVisibility(int visibility) {
        setVisibilityAndRecord(visibility, true);
    }
}
