package com.eltavel.fitup.sport.model;

/**
 * A track stored for a workout: its time t and the points of the path (as the sport record's path
 * field holds them).
 */
public class PathData {
    private long t;
    private String path;

    public PathData(long t, String path) {
        this.t = t;
        this.path = path;
    }

    public long getT() {
        return t;
    }

    public String getPath() {
        return path;
    }
}
