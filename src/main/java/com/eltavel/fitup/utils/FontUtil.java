package com.eltavel.fitup.utils;

import android.graphics.Paint;

/**
 * Text measuring for the chart views.
 */
public class FontUtil {
    /**
     * The width of the text drawn with the paint.
     */
    public static float getFontlength(Paint paint, String text) {
        return text == null ? 0 : paint.measureText(text);
    }
}
