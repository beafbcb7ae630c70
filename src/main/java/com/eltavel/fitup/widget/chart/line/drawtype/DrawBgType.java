/*
 * Lists the two chart background drawing modes: bitmap or background.
 */
package com.eltavel.fitup.widget.chart.line.drawtype;

public enum DrawBgType {

    DrawBitmap,
    DrawBackground;
}
