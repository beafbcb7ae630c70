// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): one heart-rate/movement sample.
package com.renrilin.ukprotocollibary.v2.entity;

import java.io.Serializable;

public class JWHRMovementInfo implements Serializable {

    public long time;
    public String userID;
    public String deviceMac;
    public int heartRateValue;
    public float temperature;
    public int label;
    public int movement;

    @Override
    public String toString() {
        return "JWHRMovementInfo{time=" + time + ", userID=" + userID + ", deviceMac=" + deviceMac
                + ", heartRateValue=" + heartRateValue + ", temperature=" + temperature + ", label=" + label
                + ", movement=" + movement + "}";
    }
}
