// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): one uric-acid reading of
// continuous monitoring (umol/L).
package com.renrilin.ukprotocollibary.v2.entity;

import java.io.Serializable;

public class JWUricAcidContinuousMonitoringInfo implements Serializable {

    public long time;
    public String userID;
    public String deviceMac;
    public int value;

    public long getTime() {
        return time;
    }

    public String getUserID() {
        return userID;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    @Override
    public String toString() {
        return "JWUricAcidContinuousMonitoringInfo{time=" + time + ", userID=" + userID
                + ", deviceMac=" + deviceMac + ", value=" + value + "}";
    }
}
