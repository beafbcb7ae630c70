// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): one sleep state change (mode 1
// light, 2 deep, 3 awake).
package com.renrilin.ukprotocollibary.v2.entity;

import java.io.Serializable;

public class JWSleepInfo implements Serializable {

    public long time;
    public String userID;
    public String deviceMac;
    public int mode;

    @Override
    public String toString() {
        return "JWSleepInfo{time=" + time + ", userID=" + userID + ", deviceMac=" + deviceMac
                + ", mode=" + mode + "}";
    }
}
