// Stand-in for com.google.android.material.button.MaterialButton: relayout (posted after a change),
// the corner radius, and opticalCenterShift (px), which updatePaddingsAndSizeForWidthAnimation
// re-applies with a new layout.
package com.google.android.material.button;

import android.content.Context;
import android.widget.Button;

import unnamed.ButtonTarget;

public class MaterialButton extends Button implements ButtonTarget {
    public float cornerRadius;
    public int opticalCenterShift;

    public MaterialButton(Context context) {
        super(context);
    }

    /** Posted after a change: lays the button out again. */
    public static void relayout(MaterialButton button) {
        button.requestLayout();
    }

    public static float getCornerRadius(MaterialButton button) {
        return button.cornerRadius;
    }

    public static void setCornerRadius(MaterialButton button, float radius) {
        button.cornerRadius = radius;
        button.invalidate();
    }

    public void updatePaddingsAndSizeForWidthAnimation() {
        requestLayout();
    }
}
