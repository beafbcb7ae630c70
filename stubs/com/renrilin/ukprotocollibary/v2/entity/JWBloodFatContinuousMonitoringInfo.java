// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): one blood-fat reading of
// continuous monitoring (mmol/L).
package com.renrilin.ukprotocollibary.v2.entity;

import java.io.Serializable;

public class JWBloodFatContinuousMonitoringInfo implements Serializable {

    public long time;
    public String userID;
    public String deviceMac;
    public float value;

    public long getTime() {
        return time;
    }

    public String getUserID() {
        return userID;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    @Override
    public String toString() {
        return "JWBloodFatContinuousMonitoringInfo{time=" + time + ", userID=" + userID
                + ", deviceMac=" + deviceMac + ", value=" + value + "}";
    }
}
