// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): worn minutes of one day.
package com.renrilin.ukprotocollibary.v2.entity;

import java.io.Serializable;

public class JWWearingTimeInfo implements Serializable {

    public long time;
    public String userID;
    public String deviceMac;
    public int minutes;

    @Override
    public String toString() {
        return "JWWearingTimeInfo{time=" + time + ", userID=" + userID + ", deviceMac=" + deviceMac
                + ", minutes=" + minutes + "}";
    }
}
