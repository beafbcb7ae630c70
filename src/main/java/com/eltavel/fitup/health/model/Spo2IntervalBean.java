package com.eltavel.fitup.health.model;

/**
 * A range of blood oxygen (low to high); drawType 1 marks a range merged from several.
 */
public class Spo2IntervalBean implements Comparable<Spo2IntervalBean> {
    private int drawType;
    private int highValue;
    private int lowValue;


    /**
     * Higher ranges come first, so Spo2StatisticsBean merges ranges from the top down.
     */
    @Override
    public int compareTo(Spo2IntervalBean o) {
        if (highValue != o.highValue) {
            return Integer.compare(o.highValue, highValue);
        }
        return Integer.compare(o.lowValue, lowValue);
    }

    public int getDrawType() {
        return drawType;
    }

    public void setDrawType(int drawType) {
        this.drawType = drawType;
    }

    public int getHighValue() {
        return highValue;
    }

    public void setHighValue(int highValue) {
        this.highValue = highValue;
    }

    public int getLowValue() {
        return lowValue;
    }

    public void setLowValue(int lowValue) {
        this.lowValue = lowValue;
    }
}
