package com.eltavel.fitup.sport.model;

/**
 * The total of one day of one sport category (distance, duration or calories, as the category
 * counts it), for the statistics chart. t is the day.
 */
public class SportStatisticsBean {
    private long t;
    private float totalDistance;
    private int totalDuration;
    private float totalCalories;

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public float getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(float totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public float getTotalCalories() {
        return totalCalories;
    }

    public void setTotalCalories(float totalCalories) {
        this.totalCalories = totalCalories;
    }
}
