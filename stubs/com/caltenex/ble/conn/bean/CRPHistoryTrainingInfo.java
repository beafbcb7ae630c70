// Stand-in for the MY watch SDK (com.caltenex.ble): an entry of the watch's list of recorded workouts.
package com.caltenex.ble.conn.bean;

public class CRPHistoryTrainingInfo {
    private int id;
    private long startTime;

    public CRPHistoryTrainingInfo(int id, long startTime) {
        this.id = id;
        this.startTime = startTime;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return "{id=" + id + ", startTime=" + startTime + "}";
    }
}
