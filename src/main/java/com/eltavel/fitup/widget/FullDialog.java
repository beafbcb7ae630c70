package com.eltavel.fitup.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog covering the whole screen on a transparent window: the content view it is given lays
 * out its own dimmed background and panel (usually a "view" that closes it when tapped).
 */
public class FullDialog extends Dialog {
    public FullDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
