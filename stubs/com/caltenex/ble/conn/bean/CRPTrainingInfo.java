// Stand-in for the MY watch SDK (com.caltenex.ble): one workout recorded by the watch (times in ms, validTime in seconds without pauses,
// distance in metres, calories in kcal).
package com.caltenex.ble.conn.bean;

public class CRPTrainingInfo {
    private int id;
    private int type;
    private long startTime;
    private long endTime;
    private int validTime;
    private int steps;
    private int distance;
    private int calories;

    public CRPTrainingInfo(int id, int type, long startTime, long endTime, int validTime, int steps, int distance, int calories) {
        this.id = id;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.validTime = validTime;
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getValidTime() {
        return validTime;
    }

    public int getSteps() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalories() {
        return calories;
    }

    @Override
    public String toString() {
        return "CRPTrainingInfo{id=" + id + ", type=" + type + ", startTime=" + startTime + ", endTime=" + endTime
                + ", validTime=" + validTime + ", steps=" + steps + ", distance=" + distance + ", calories=" + calories + '}';
    }
}
