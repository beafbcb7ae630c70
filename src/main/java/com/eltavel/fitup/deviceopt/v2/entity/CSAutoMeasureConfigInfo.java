/*
 * Holds one automatic-measurement setting in app form and converts it to and from the protocol's
 * AutoMeasureData. The constructor reads a device record. It maps the function type to a DateType,
 * expands the interval step into a list of choices and turns an end minute of 0 into 1439.
 * toAutoMeasureData reverses these mappings before the setting goes back to the device. Minutes
 * count from midnight, so 23 * 60 + 59 = 1439 is 23:59.
 */
package com.eltavel.fitup.deviceopt.v2.entity;

import com.eltavel.fitup.health.db.v2.entity.BaseEntity.DateType;
import com.evmero.protocol.model.datas.AutoMeasureData;
import com.evmero.protocol.model.enums.EAutoMeasureType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 自动测量配置
 */
public class CSAutoMeasureConfigInfo implements Serializable {

    /**
     * 是否打开开关
     */
    public boolean enable;

    /**
     * Set only for the five function types mapped in the constructor; any other type leaves it
     * null, and toAutoMeasureData then sends PULSE_RATE.
     */
    public DateType dataType;

    /**
     * 是否支持设置时间段
     */
    public boolean supportModifyTime;
    /**
     * 是否支持设置测量间隔
     */
    public boolean supportModifyInterval;
    /**
     * 支持的测量间隔
     */
    public List<Integer> supportInterval;
    /**
     * 当前测量间隔
     */
    public int currentInterval;
    /**
     * 当前开始时间（分钟）
     */
    public int currentStartMinute;
    /**
     * 当前结束时间（分钟）
     */
    public int currentEndMinute;
    /**
     * 支持的开始时间（分钟）
     */
    public int supportStartMinute;
    /**
     * 支持的结束时间（分钟）
     */
    public int supportEndMinute;

    public CSAutoMeasureConfigInfo() {
    }

    public CSAutoMeasureConfigInfo(AutoMeasureData autoMeasureData) {
        this.enable = autoMeasureData.isSwitchOpen();
        EAutoMeasureType eAutoMeasureType = autoMeasureData.getFunType();
        if (eAutoMeasureType == EAutoMeasureType.PULSE_RATE) {
            this.dataType = DateType.HeartRate;
        } else if (eAutoMeasureType == EAutoMeasureType.BLOOD_PRESSURE) {
            this.dataType = DateType.BloodPressure;
        } else if (eAutoMeasureType == EAutoMeasureType.BLOOD_GLUCOSE) {
            this.dataType = DateType.BloodGlucose;
        } else if (eAutoMeasureType == EAutoMeasureType.BLOOD_OXYGEN) {
            this.dataType = DateType.Oxygen;
        } else if (eAutoMeasureType == EAutoMeasureType.STRESS) {
            this.dataType = DateType.Pressure;
        }
        // The two support flags say whether the time slot and the interval may be changed;
        // toAutoMeasureData copies them back unchanged.
        this.supportModifyTime = autoMeasureData.isSlotModify();
        this.supportModifyInterval = autoMeasureData.isIntervalModify();
        this.supportInterval  = convertSupportInterval(autoMeasureData.getStepUnit());
        this.currentInterval = autoMeasureData.getMeasureInterval();

        this.currentStartMinute = autoMeasureData.getCurrentStartMinute();

        // An end of 0 from the device is read as the end of the day, 1439, so a 0-to-0 range shows
        // as the whole day; toAutoMeasureData turns 1439 back into 0.
        this.currentEndMinute = autoMeasureData.getCurrentEndMinute() == 0 ? 23 * 60 + 59 : autoMeasureData.getCurrentEndMinute();

        this.supportStartMinute = autoMeasureData.getSupportStartMinute();
        this.supportEndMinute =  autoMeasureData.getSupportEndMinute() == 0 ? 23 * 60 + 59 : autoMeasureData.getSupportEndMinute();
    }

    /**
     * Lists every multiple of stepUnit up to 180: a step of 30 gives [30, 60, 90, 120, 150, 180],
     * and a step of 50 gives [50, 100, 150].
     */
    public List<Integer> convertSupportInterval(int stepUnit){
        List<Integer> resultList = new ArrayList<>();
        // 步长不为正时循环无法结束
        if (stepUnit <= 0) {
            return resultList;
        }
        for (int i = stepUnit; i <= 180; i += stepUnit){
            resultList.add(i);
        }
        return resultList;
    }

    public AutoMeasureData toAutoMeasureData() {
        AutoMeasureData autoMeasureData = new AutoMeasureData();
        autoMeasureData.setFunType(geteAutoMeasureType());
        autoMeasureData.setSwitchOpen(this.enable);
        autoMeasureData.setSlotModify(this.supportModifyTime);
        autoMeasureData.setIntervalModify(this.supportModifyInterval);
        autoMeasureData.setMeasureInterval(this.currentInterval);
        autoMeasureData.setCurrentStartMinute(this.currentStartMinute);
        // Any end of 1439 or more goes out as 0, matching how the constructor reads 0; for example
        // 1439 becomes 0 while 1380 is sent unchanged.
        autoMeasureData.setCurrentEndMinute(this.currentEndMinute >= 23 * 60 + 59 ? 0 : this.currentEndMinute);
        autoMeasureData.setSupportStartMinute(this.supportStartMinute);
        // Same rule for the supported end: values below 1439 pass through, 1439 or more becomes 0.
        autoMeasureData.setSupportEndMinute(this.supportEndMinute < 23 * 60 + 59 ? this.supportEndMinute : 0);
        return autoMeasureData;
    }

    /**
     * Maps dataType back to the protocol enum, the inverse of the constructor's chain; a null or
     * unmapped dataType falls back to PULSE_RATE.
     */
    private EAutoMeasureType geteAutoMeasureType() {
        EAutoMeasureType type = EAutoMeasureType.PULSE_RATE;
        if (dataType == DateType.HeartRate) {
            type = EAutoMeasureType.PULSE_RATE;
        } else if (dataType == DateType.BloodPressure) {
            type = EAutoMeasureType.BLOOD_PRESSURE;
        } else if (dataType == DateType.BloodGlucose) {
            type = EAutoMeasureType.BLOOD_GLUCOSE;
        } else if (dataType == DateType.Oxygen) {
            type = EAutoMeasureType.BLOOD_OXYGEN;
        } else if (dataType == DateType.Pressure) {
            type = EAutoMeasureType.STRESS;
        }
        return type;
    }

    @Override
    public String toString() {
        return "CSAutoMeasureConfigInfo{" +
                "enable=" + enable +
                ", dataType=" + dataType +
                ", supportModifyTime=" + supportModifyTime +
                ", supportModifyInterval=" + supportModifyInterval +
                ", supportInterval=" + supportInterval +
                ", currentInterval=" + currentInterval +
                ", currentStartMinute=" + currentStartMinute +
                ", currentEndMinute=" + currentEndMinute +
                ", supportStartMinute=" + supportStartMinute +
                ", supportEndMinute=" + supportEndMinute +
                '}';
    }
}
