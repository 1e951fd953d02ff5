// Stand-in for com.google.android.material.textfield.TextInputLayout: editText is the inner view it
// lays out again.
package com.google.android.material.textfield;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public View editText;

    public TextInputLayout(Context context) {
        super(context);
    }
}
