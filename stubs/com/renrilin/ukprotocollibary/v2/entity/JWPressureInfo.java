// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): one stress reading (0-100).
package com.renrilin.ukprotocollibary.v2.entity;

import java.io.Serializable;

public class JWPressureInfo implements Serializable {

    public long time;
    public String userID;
    public String deviceMac;
    public int value;

    public long getTime() {
        return time;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    @Override
    public String toString() {
        return "JWPressureInfo{time=" + time + ", userID=" + userID + ", deviceMac=" + deviceMac
                + ", value=" + value + "}";
    }
}
