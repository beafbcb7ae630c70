// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): one ultraviolet reading: index,
// vitamin-D and skin values.
package com.renrilin.ukprotocollibary.v2.entity;

import java.io.Serializable;

public class JWUltravioletInfo implements Serializable {

    public long time;
    public String userID;
    public String deviceMac;
    public int value;
    public int vd;
    public int skin;
    public int skinCancer;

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
        return "JWUltravioletInfo{time=" + time + ", userID=" + userID + ", deviceMac=" + deviceMac
                + ", value=" + value + ", vd=" + vd + ", skin=" + skin + ", skinCancer=" + skinCancer + "}";
    }
}
