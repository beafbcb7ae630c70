package com.eltavel.fitup.widget;

import android.content.Context;
import android.view.Window;

/**
 * A FullDialog whose panel slides in from the bottom of the screen.
 */
public class FullDialog2 extends FullDialog {
    public FullDialog2(Context context) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
    }
}
