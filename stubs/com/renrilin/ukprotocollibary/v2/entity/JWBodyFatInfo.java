// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): one body composition measurement;
// each value has its level and the highest level of its scale.
package com.renrilin.ukprotocollibary.v2.entity;

import java.io.Serializable;

public class JWBodyFatInfo implements Serializable {

    public long time;
    public String userID;
    public String deviceMac;
    public float weight;
    public int weightLevel;
    public int weightMaxLevel;
    public float bmi;
    public int bmiLevel;
    public int bmiMaxLevel;
    public float bmr;
    public int bmrLevel;
    public int bmrMaxLevel;
    public float bodyFat;
    public int bodyFatLevel;
    public int bodyFatMaxLevel;
    public float bodyWater;
    public int bodyWaterLevel;
    public int bodyWaterMaxLevel;
    public float protein;
    public int proteinLevel;
    public int proteinMaxLevel;
    public float boneMass;
    public int boneMassLevel;
    public int boneMassMaxLevel;
    public float muscle;
    public int muscleLevel;
    public int muscleMaxLevel;

    @Override
    public String toString() {
        return "JWBodyFatInfo{time=" + time + ", userID=" + userID + ", deviceMac=" + deviceMac
                + ", weight=" + weight + ", weightLevel=" + weightLevel
                + ", weightMaxLevel=" + weightMaxLevel + ", bmi=" + bmi + ", bmiLevel=" + bmiLevel
                + ", bmiMaxLevel=" + bmiMaxLevel + ", bmr=" + bmr + ", bmrLevel=" + bmrLevel
                + ", bmrMaxLevel=" + bmrMaxLevel + ", bodyFat=" + bodyFat + ", bodyFatLevel=" + bodyFatLevel
                + ", bodyFatMaxLevel=" + bodyFatMaxLevel + ", bodyWater=" + bodyWater
                + ", bodyWaterLevel=" + bodyWaterLevel + ", bodyWaterMaxLevel=" + bodyWaterMaxLevel
                + ", protein=" + protein + ", proteinLevel=" + proteinLevel
                + ", proteinMaxLevel=" + proteinMaxLevel + ", boneMass=" + boneMass
                + ", boneMassLevel=" + boneMassLevel + ", boneMassMaxLevel=" + boneMassMaxLevel
                + ", muscle=" + muscle + ", muscleLevel=" + muscleLevel
                + ", muscleMaxLevel=" + muscleMaxLevel + "}";
    }
}
