package com.eltavel.fitup.health.model;

/**
 * One step of a sleep chart: the stage (type) and how many curve points it lasts (count).
 */
public class SleepDetail {
    private int count;
    private int type;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
