// Stand-in for MPAndroidChart (com.github.mikephil.charting): the slices of a pie chart with the
// colours (taken in order, repeating) and spacing they are drawn with.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> mEntries;
    private final String mLabel;
    private final List<Integer> mColors = new ArrayList<>();
    private boolean mDrawValues = true;
    private boolean mDrawIcons = true;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private boolean mAutomaticallyDisableSliceSpacing;
    private float mSliceSpace;
    /**
     * Stored only: nothing here highlights a slice, so this shift is never applied, unlike the
     * library, which moves a highlighted slice outward by it.
     */
    private float mSelectionShift = 18f;

    public PieDataSet(List<PieEntry> entries, String label) {
        mEntries = entries == null ? new ArrayList<>() : entries;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<PieEntry> getEntries() {
        return mEntries;
    }

    public void setColors(int... colors) {
        mColors.clear();
        for (int color : colors) {
            mColors.add(color);
        }
    }

    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public void setAutomaticallyDisableSliceSpacing(boolean autoDisable) {
        mAutomaticallyDisableSliceSpacing = autoDisable;
    }

    public boolean isAutomaticallyDisableSliceSpacingEnabled() {
        return mAutomaticallyDisableSliceSpacing;
    }

    /** Space between slices, in dp. */
    public void setSliceSpace(float spaceDp) {
        mSliceSpace = Math.max(0f, Math.min(spaceDp, 20f));
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    /** How far (dp) a highlighted slice moves out of the pie. */
    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }

    public float getYValueSum() {
        float sum = 0f;
        for (PieEntry entry : mEntries) {
            sum += Math.abs(entry.getValue());
        }
        return sum;
    }
}
