package com.eltavel.fitup.health.model;

// GENBEAN
import java.util.List;

public class AvgGluBean {
    private float avgGlu;
    private float maxGlu;
    private float minGlu;
    private String date;
    private List<Float> glus;

    public float getAvgGlu() {
        return avgGlu;
    }

    public void setAvgGlu(float avgGlu) {
        this.avgGlu = avgGlu;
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
}
