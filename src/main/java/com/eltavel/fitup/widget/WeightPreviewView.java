/*
 * Maps weight records onto ColumnChartView's column hooks. Each record is one column, labelled
 * from its date string, with a zero-height range at its weight, and drawColumn adds no shape of
 * its own. Null or non-positive entries yield null ranges and bubbles. isEmpty is true only when
 * every entry is like that, and getEmptyText then supplies the no-data string.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.WeightInfoBean;
import com.eltavel.fitup.utils.FloatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The home card's weight: the recorded weights one after another, joined by a line.
 */
public class WeightPreviewView extends ColumnChartView {
    private List<WeightInfoBean> list = new ArrayList<>();

    public WeightPreviewView(Context context) {
        this(context, null);
    }

    public WeightPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawAvgLine = true;
        decimalLabels = true;
    }

    /**
     * The weights (kg) and the chart's range.
     */
    public void setData(List<WeightInfoBean> list, float max, float min) {
        // A null list becomes empty, so later size() and get() calls need no null check.
        this.list = list == null ? new ArrayList<>() : list;
        this.max = max;
        this.min = min;
        buoysIndex = -1;
        invalidate();
    }

    @Override
    protected int getColumnCount() {
        // There is always at least one column: an empty list gives a single column whose label and
        // range are null.
        return Math.max(1, list.size());
    }

    @Override
    protected String getColumnLabel(int i) {
        if (i >= list.size() || list.get(i) == null) {
            return null;
        }
        String date = list.get(i).getDatestr();
        // For a date string in yyyy-MM-dd form this keeps the MM-dd part. Shorter strings are
        // returned as they are, and null stays null.
        return date != null && date.length() >= 10 ? date.substring(5, 10) : date;
    }

    @Override
    protected float[] getColumnRange(int i) {
        if (i >= list.size() || list.get(i) == null || list.get(i).getWeight() <= 0) {
            return null;
        }
        float w = list.get(i).getWeight();
        // Both ends equal the weight, so the column is a point rather than a bar.
        return new float[]{w, w};
    }

    @Override
    protected void drawColumn(android.graphics.Canvas canvas, int i, float cx, float colWidth) {
    }

    @Override
    protected String[] getBubbleLines(int i) {
        float[] range = getColumnRange(i);
        // Entries with no range get no bubble. Otherwise the bubble shows the weight with the unit
        // string.
        return range == null ? null : new String[]{FloatUtil.parser1Round(range[1]) + " " + context.getString(R.string.app_weight_unit)};
    }

    @Override
    protected boolean isEmpty() {
        // This walks the list itself rather than getColumnCount, so the padding column of an empty
        // list is never checked.
        for (int i = 0; i < list.size(); i++) {
            if (getColumnRange(i) != null) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected String getEmptyText() {
        return context.getString(R.string.app_no_data);
    }

    @Override
    protected void clearData() {
        list = new ArrayList<>();
    }
}
