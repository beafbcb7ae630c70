/*
 * Lists two styles of connecting line: full (solid) or dotted.
 */
package com.eltavel.fitup.widget.chart.line.drawtype;

public enum DrawConnectLineType {

    DrawFullLine,
    DrawDottedLine
}
