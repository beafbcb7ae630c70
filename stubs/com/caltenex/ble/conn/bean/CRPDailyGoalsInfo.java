// Stand-in for the MY watch SDK (com.caltenex.ble): the daily goals kept by the watch.
package com.caltenex.ble.conn.bean;

public class CRPDailyGoalsInfo {
    private int steps;
    private int calories;

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }
}
