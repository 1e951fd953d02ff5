// Stand-in for com.google.android.material.button.MaterialButton with its shrunk members: a (lays
// it out again), b/c (read and write the corner radius), x (an inset size in px), j (re-applies
// it with a new layout).
package com.google.android.material.button;

import android.content.Context;
import android.widget.Button;

import unnamed.ButtonTarget;

public class MaterialButton extends Button implements ButtonTarget {
    public float cornerRadius;
    public int x;

    public MaterialButton(Context context) {
        super(context);
    }

    /** Posted after a change: lays the button out again. */
    public static void a(MaterialButton button) {
        button.requestLayout();
    }

    public static float b(MaterialButton button) {
        return button.cornerRadius;
    }

    public static void c(MaterialButton button, float radius) {
        button.cornerRadius = radius;
        button.invalidate();
    }

    public void j() {
        requestLayout();
    }
}
