/*
 * Chooses whether a chart series is drawn as straight lines or as curves.
 */
package com.eltavel.fitup.widget.chart.line.drawtype;

/**
 * 绘制折线类型
 */
public enum DrawLineType {

    Draw_Line,
    Draw_Curve
}
