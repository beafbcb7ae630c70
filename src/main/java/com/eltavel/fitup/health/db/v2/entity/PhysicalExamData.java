/*
 * Monthly physical-exam snapshot built from a JWPhysicalExamInfo. It stores both temperatures as
 * int tenths of a degree and a simpleTime month key so records can be grouped by month. errorCount
 * then scores how many of three readings fall outside fixed limits. It does not extend the base
 * record, so it has no composite id or sync counters.
 */
package com.eltavel.fitup.health.db.v2.entity;

import com.eltavel.fitup.utils.DateUtil;
import com.renrilin.ukprotocollibary.v2.entity.JWPhysicalExamInfo;

import java.io.Serializable;

public class PhysicalExamData implements Serializable {
    public static final String TAG = "PhysicalExamData";
    public long time;
    public String userID;
    public String deviceMac;
    public String deviceName;
    public int simpleTime;
    public int heartRate;                   // 心率
    public int spo2;                        // 血氧
    public int pressure;                    // 压力
    public int temperature;                 // 体温
    public int skinTemperature;             // 皮肤温度
    public int bloodVesselElasticity;       // 血管弹性
    public int cardiovascularRisk;          // 心血管风险值

    public PhysicalExamData(){}

    /**
     * info must not be null. deviceName is passed separately rather than read from info.
     */
    public PhysicalExamData(JWPhysicalExamInfo info, String deviceName){
        this.userID = info.userID;
        this.deviceMac = info.deviceMac;
        this.time = info.time;
        this.deviceName = deviceName;
        this.heartRate = info.heartRate;
        this.spo2 = info.spo2;
        this.pressure = info.pressure;
        // Scales by 10 and truncates toward zero, so 36.58 becomes 365, not 366. The same applies
        // to skinTemperature.
        this.temperature = (int) (info.temperature * 10);
        this.skinTemperature = (int) (info.skinTemperature * 10);
        this.bloodVesselElasticity = info.bloodVesselElasticity;
        this.cardiovascularRisk = info.cardiovascularRisk;
        // Year times 100 plus DateUtil's month value, so all records of one month share a key, and
        // the keys order by year, then month.
        this.simpleTime = DateUtil.getMonth(info.time) + DateUtil.getYear(info.time) * 100;
    }


    public int errorCount(){
        // Counts 0 to 3 flags: spo2 under 90, pressure over 59, temperature over 372 (37.2 degrees
        // in tenths). For example, spo2 88, pressure 60 and temperature 365 give 1+1+0 = 2.
        return (spo2<90?1:0) + (pressure>59?1:0) + (temperature>372?1:0);
    }


    @Override
    public String toString() {
        return "PhysicalExamData{" +
                "time=" + time +
                ", userID='" + userID + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", simpleTime=" + simpleTime +
                ", heartRate=" + heartRate +
                ", spo2=" + spo2 +
                ", pressure=" + pressure +
                ", temperature=" + temperature +
                ", skinTemperature=" + skinTemperature +
                ", bloodVesselElasticity=" + bloodVesselElasticity +
                ", cardiovascularRisk=" + cardiovascularRisk +
                '}';
    }
}
