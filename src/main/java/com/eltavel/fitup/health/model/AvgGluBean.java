/*
 * Plain holder of one day's glucose summary with getters and setters and no logic; each field
 * keeps its Java default, 0 for the floats and null for date and glus, until its setter runs.
 */
package com.eltavel.fitup.health.model;

import java.util.List;

/**
 * Blood glucose of one day (date yyyy-MM-dd): average, highest and lowest reading (mmol/L) and the
 * readings.
 */
public class AvgGluBean {
    private float avgGlu;
    private String date;
    /**
     * setGlus keeps the caller's list object itself, and getGlus hands back that same list, so
     * edits through either reference are shared.
     */
    private List<Float> glus;
    private float maxGlu;
    private float minGlu;

    public float getAvgGlu() {
        return avgGlu;
    }

    public void setAvgGlu(float avgGlu) {
        this.avgGlu = avgGlu;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<Float> getGlus() {
        return glus;
    }

    public void setGlus(List<Float> glus) {
        this.glus = glus;
    }

    public float getMaxGlu() {
        return maxGlu;
    }

    public void setMaxGlu(float maxGlu) {
        this.maxGlu = maxGlu;
    }

    public float getMinGlu() {
        return minGlu;
    }

    public void setMinGlu(float minGlu) {
        this.minGlu = minGlu;
    }
}
