/*
 * Holds a step count, calorie count and distance count with a timestamp. The constructor sets all
 * four, and the public fields stay writable afterwards.
 */
package com.eltavel.fitup.health.model;

/**
 * 服务中的最新步数数据
 */
public class TodayStepInfoFromServiceBean {
    public int stepCount;
    public int calCount;
    public int distanceCount;
    public long time;

    public TodayStepInfoFromServiceBean(int stepCount, int calCount, int distanceCount, long time) {
        this.stepCount = stepCount;
        this.calCount = calCount;
        this.distanceCount = distanceCount;
        this.time = time;
    }
}
