// Stand-in for the AMap 3D map's track tools (com.amap.api.trace; shipped with the renderer): one
// location fix of a track (degrees, metres per second, degrees from north, milliseconds).
package com.amap.api.trace;

public class TraceLocation {
    private double latitude;
    private double longitude;
    private float speed;
    private float bearing;
    private long time;

    public TraceLocation(double latitude, double longitude, float speed, float bearing, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.bearing = bearing;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
