// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): one quick physical exam result of
// the watch.
package com.renrilin.ukprotocollibary.v2.entity;

import java.io.Serializable;

public class JWPhysicalExamInfo implements Serializable {

    public long time;
    public String userID;
    public String deviceMac;
    public int heartRate;
    public int spo2;
    public int pressure;
    public float temperature;
    public float skinTemperature;
    public int bloodVesselElasticity;
    public int cardiovascularRisk;

    @Override
    public String toString() {
        return "JWPhysicalExamInfo{time=" + time + ", userID=" + userID + ", deviceMac=" + deviceMac
                + ", heartRate=" + heartRate + ", spo2=" + spo2 + ", pressure=" + pressure
                + ", temperature=" + temperature + ", skinTemperature=" + skinTemperature
                + ", bloodVesselElasticity=" + bloodVesselElasticity
                + ", cardiovascularRisk=" + cardiovascularRisk + "}";
    }
}
