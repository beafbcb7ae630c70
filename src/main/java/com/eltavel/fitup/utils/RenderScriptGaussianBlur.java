package com.eltavel.fitup.utils;

import android.content.Context;

/**
 * Blur helper tied to a screen; the main screen creates it before it blurs its bottom bar with
 * FastBlurUtil.
 */
public class RenderScriptGaussianBlur {
    private final Context context;

    public RenderScriptGaussianBlur(Context context) {
        this.context = context;
    }
}
