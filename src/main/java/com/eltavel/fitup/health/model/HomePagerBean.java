/*
 * Carries one day's home-screen summary: a date string, step count, hours of sleep, a step target,
 * a calorie target and calories. It also holds boolean flags that say whether a feature is
 * supported and, for blood pressure, SpO2, ECG and temperature, whether data exists, plus an HRV
 * data type string. Callers fill it through setters after the no-argument constructor. When the
 * bean is parcelled, writeToParcel flattens it and CREATOR rebuilds it through the Parcel
 * constructor, so those two must agree field by field on order and type.
 */
package com.eltavel.fitup.health.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is private and reached through a getter and setter pair that stores the value as
 * given, with no range or sign checks. A negative step count or sleep time passes straight
 * through.
 */
public class HomePagerBean implements Parcelable {
    /**
     * Kept and parcelled as a plain string whose format is set by whoever calls setDate.
     */
    private String date;
    private int step;
    /**
     * Held as a float, so fractional hours such as 7.5 come back exactly after a writeFloat and
     * readFloat round trip.
     */
    private float sleepHour;
    /**
     * The step target is stored apart from targetKcal, and nothing here compares step with target
     * or kcal with targetKcal. Any progress ratio is worked out by callers.
     */
    private int target;
    private int targetKcal;
    private int kcal;
    /**
     * This is the one flag that starts true, because the no-argument constructor sets it. Every
     * other boolean keeps Java's default of false until a setter runs.
     */
    private boolean supportPrecisionSleep ;
    private boolean supportBp;
    /**
     * Has-data flags exist for four measures only: blood pressure, SpO2, ECG and temperature. They
     * are independent of the support flags, so hasBpData can be true while supportBp is false.
     */
    private boolean hasBpData;
    private boolean supportSpo2;
    private boolean hasSpo2Data;
    private boolean supportHrv;
    /**
     * May be null, since writeString and readString carry null through a parcel unchanged.
     */
    private String lastHrvDataType;
    private boolean supportEcg;
    private boolean hasEcgData;
    private boolean supportTemp;
    private boolean hasTempData;
    private boolean supportFullSpo2;

    /**
     * 支持睿通康血氧方案
     */
    private boolean supportRtkSpo2;
    /**
     * 支持睿通康hrv方案
     */
    private boolean supportRtkHrv;

    private boolean supportGLU;
    private boolean supportBloodFat;
    private boolean supportBloodSugarCycle;
    private boolean supportUricAcid;
    private boolean supportUricAcidContinuousMonitoring;
    private boolean supportBloodFatContinuousMonitoring;
    private boolean supportBodyFat;
    private boolean supportPressure;
    private boolean supportPhysicalExam;
    private boolean supportSleepHelp;
    private boolean supportEcgBelt;
    private boolean supportPhysiologicalCycle;
    private boolean supportUltraviolet;

    /**
     * Beans rebuilt from a Parcel skip this constructor. For them supportPrecisionSleep is
     * whatever byte was written, not this default.
     */
    public HomePagerBean(){
        this.supportPrecisionSleep = true;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public float getSleepHour() {
        return sleepHour;
    }

    public void setSleepHour(float sleepHour) {
        this.sleepHour = sleepHour;
    }
    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }
    public int getTargetKcal() {
        return targetKcal;
    }

    public void setTargetKcal(int targetKcal) {
        this.targetKcal = targetKcal;
    }
    public int getKcal() {
        return kcal;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }

    public boolean isSupportPrecisionSleep() {
        return supportPrecisionSleep;
    }

    public void setSupportPrecisionSleep(boolean supportPrecisionSleep) {
        this.supportPrecisionSleep = supportPrecisionSleep;
    }

    public boolean isSupportBp() {
        return supportBp;
    }

    public void setSupportBp(boolean supportBp) {
        this.supportBp = supportBp;
    }
    public boolean isSupportSpo2() {
        return supportSpo2;
    }

    public void setSupportSpo2(boolean supportSpo2) {
        this.supportSpo2 = supportSpo2;
    }
    public boolean isSupportHrv() {
        return supportHrv;
    }

    public void setSupportHrv(boolean supportHrv) {
        this.supportHrv = supportHrv;
    }

    public boolean isSupportEcg() {
        return supportEcg;
    }

    public void setSupportEcg(boolean supportEcg) {
        this.supportEcg = supportEcg;
    }

    public boolean isSupportTemp() {
        return supportTemp;
    }

    public void setSupportTemp(boolean supportTemp) {
        this.supportTemp = supportTemp;
    }

    public boolean isSupportFullSpo2() {
        return supportFullSpo2;
    }

    public void setSupportFullSpo2(boolean supportFullSpo2) {
        this.supportFullSpo2 = supportFullSpo2;
    }
    public boolean isSupportRtkSpo2() {
        return supportRtkSpo2;
    }

    public void setSupportRtkSpo2(boolean supportRtkSpo2) {
        this.supportRtkSpo2 = supportRtkSpo2;
    }

    public boolean isSupportRtkHrv() {
        return supportRtkHrv;
    }

    public void setSupportRtkHrv(boolean supportRtkHrv) {
        this.supportRtkHrv = supportRtkHrv;
    }

    public boolean isSupportGLU() {
        return supportGLU;
    }

    public void setSupportGLU(boolean supportGLU) {
        this.supportGLU = supportGLU;
    }

    public boolean isSupportBloodFat() {
        return supportBloodFat;
    }

    public void setSupportBloodFat(boolean supportBloodFat) {
        this.supportBloodFat = supportBloodFat;
    }


    public boolean isSupportUricAcid() {
        return supportUricAcid;
    }

    public void setSupportUricAcid(boolean supportUricAcid) {
        this.supportUricAcid = supportUricAcid;
    }

    public boolean isSupportBloodSugarCycle() {
        return supportBloodSugarCycle;
    }

    public void setSupportBloodSugarCycle(boolean supportBloodSugarCycle) {
        this.supportBloodSugarCycle = supportBloodSugarCycle;
    }

    public boolean isSupportUricAcidContinuousMonitoring() {
        return supportUricAcidContinuousMonitoring;
    }

    public void setSupportUricAcidContinuousMonitoring(boolean supportUricAcidContinuousMonitoring) {
        this.supportUricAcidContinuousMonitoring = supportUricAcidContinuousMonitoring;
    }

    public boolean isSupportBloodFatContinuousMonitoring() {
        return supportBloodFatContinuousMonitoring;
    }

    public void setSupportBloodFatContinuousMonitoring(boolean supportBloodFatContinuousMonitoring) {
        this.supportBloodFatContinuousMonitoring = supportBloodFatContinuousMonitoring;
    }

    public boolean isSupportBodyFat() {
        return supportBodyFat;
    }

    public void setSupportBodyFat(boolean supportBodyFat) {
        this.supportBodyFat = supportBodyFat;
    }
    public boolean isSupportPhysicalExam() {
        return supportPhysicalExam;
    }

    public void setSupportPhysicalExam(boolean supportPhysicalExam) {
        this.supportPhysicalExam = supportPhysicalExam;
    }

    public boolean isSupportPressure() {
        return supportPressure;
    }

    public void setSupportPressure(boolean supportPressure) {
        this.supportPressure = supportPressure;
    }

    public boolean isSupportSleepHelp() {
        return supportSleepHelp;
    }

    public void setSupportSleepHelp(boolean supportSleepHelp) {
        this.supportSleepHelp = supportSleepHelp;
    }
    public boolean isSupportEcgBelt() {
        return supportEcgBelt;
    }

    public void setSupportEcgBelt(boolean supportEcgBelt) {
        this.supportEcgBelt = supportEcgBelt;
    }
    public boolean isSupportPhysiologicalCycle() {
        return supportPhysiologicalCycle;
    }

    public void setSupportPhysiologicalCycle(boolean supportPhysiologicalCycle) {
        this.supportPhysiologicalCycle = supportPhysiologicalCycle;
    }
    public boolean isSupportUltraviolet() {
        return supportUltraviolet;
    }

    public void setSupportUltraviolet(boolean supportUltraviolet) {
        this.supportUltraviolet = supportUltraviolet;
    }

    /**
     * The has-data accessors are grouped here, apart from the support accessors. In the parcel
     * layout, however, each has-data byte comes right after its own support byte.
     */
    public boolean isHasBpData() {
        return hasBpData;
    }

    public void setHasBpData(boolean hasBpData) {
        this.hasBpData = hasBpData;
    }
    public boolean isHasSpo2Data() {
        return hasSpo2Data;
    }

    public void setHasSpo2Data(boolean hasSpo2Data) {
        this.hasSpo2Data = hasSpo2Data;
    }
    public String getLastHrvDataType() {
        return lastHrvDataType;
    }

    public void setLastHrvDataType(String lastHrvDataType) {
        this.lastHrvDataType = lastHrvDataType;
    }

    public boolean isHasEcgData() {
        return hasEcgData;
    }

    public void setHasEcgData(boolean hasEcgData) {
        this.hasEcgData = hasEcgData;
    }

    public boolean isHasTempData() {
        return hasTempData;
    }

    public void setHasTempData(boolean hasTempData) {
        this.hasTempData = hasTempData;
    }
    /**
     * Prints 28 of the 33 fields for logging, leaving out the four has-data flags and
     * lastHrvDataType. Two beans that print the same can still differ in those five.
     */
    @Override
    public String toString() {
        return "HomePagerBean{" +
                "date='" + date + '\'' +
                ", step=" + step +
                ", sleepHour=" + sleepHour +
                ", target=" + target +
                ", targetKcal=" + targetKcal +
                ", kcal=" + kcal +
                ", supportPrecisionSleep=" + supportPrecisionSleep +
                ", supportBp=" + supportBp +
                ", supportSpo2=" + supportSpo2 +
                ", supportHrv=" + supportHrv +
                ", supportEcg=" + supportEcg +
                ", supportTemp=" + supportTemp +
                ", supportFullSpo2=" + supportFullSpo2 +
                ", supportRtkSpo2=" + supportRtkSpo2 +
                ", supportRtkHrv=" + supportRtkHrv +
                ", supportGLU=" + supportGLU +
                ", supportBloodFat=" + supportBloodFat +
                ", supportBloodSugarCycle=" + supportBloodSugarCycle +
                ", supportUricAcid=" + supportUricAcid +
                ", supportUricAcidContinuousMonitoring=" + supportUricAcidContinuousMonitoring +
                ", supportBloodFatContinuousMonitoring=" + supportBloodFatContinuousMonitoring +
                ", supportBodyFat=" + supportBodyFat +
                ", supportPressure=" + supportPressure +
                ", supportPhysicalExam=" + supportPhysicalExam +
                ", supportSleepHelp=" + supportSleepHelp +
                ", supportEcgBelt=" + supportEcgBelt +
                ", supportPhysiologicalCycle=" + supportPhysiologicalCycle +
                ", supportUltraviolet=" + supportUltraviolet +
                '}';
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor, the only case the
     * CONTENTS_FILE_DESCRIPTOR bit marks.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 33 fields in a fixed order that the Parcel constructor replays. A Parcel keeps no
     * field names, so a mismatch in order or type shifts every later read. The flags argument is
     * not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        dest.writeInt(this.step);
        dest.writeFloat(this.sleepHour);
        dest.writeInt(this.target);
        dest.writeInt(this.targetKcal);
        dest.writeInt(this.kcal);
        // Each boolean goes out as one byte: 1 for true, 0 for false.
        dest.writeByte(this.supportPrecisionSleep ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportBp ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasBpData ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportSpo2 ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasSpo2Data ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportHrv ? (byte) 1 : (byte) 0);
        // The HRV type string sits between the supportHrv and supportEcg bytes. Moving or adding a
        // field here means making the same change at the same spot in the Parcel constructor.
        dest.writeString(this.lastHrvDataType);
        dest.writeByte(this.supportEcg ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasEcgData ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportTemp ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasTempData ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportFullSpo2 ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportRtkSpo2 ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportRtkHrv ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportGLU ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportBloodFat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportBloodSugarCycle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportUricAcid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportUricAcidContinuousMonitoring ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportBloodFatContinuousMonitoring ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportBodyFat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportPressure ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportPhysicalExam ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportSleepHelp ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportEcgBelt ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportPhysiologicalCycle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportUltraviolet ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds a bean by reading exactly what writeToParcel wrote, in the same order. It is
     * protected, so outside code creates instances from a Parcel through CREATOR.
     */
    protected HomePagerBean(Parcel in) {
        this.date = in.readString();
        this.step = in.readInt();
        this.sleepHour = in.readFloat();
        this.target = in.readInt();
        this.targetKcal = in.readInt();
        this.kcal = in.readInt();
        // Any non-zero byte reads back as true, so only a written 0 gives false.
        this.supportPrecisionSleep = in.readByte() != 0;
        this.supportBp = in.readByte() != 0;
        this.hasBpData = in.readByte() != 0;
        this.supportSpo2 = in.readByte() != 0;
        this.hasSpo2Data = in.readByte() != 0;
        this.supportHrv = in.readByte() != 0;
        this.lastHrvDataType = in.readString();
        this.supportEcg = in.readByte() != 0;
        this.hasEcgData = in.readByte() != 0;
        this.supportTemp = in.readByte() != 0;
        this.hasTempData = in.readByte() != 0;
        this.supportFullSpo2 = in.readByte() != 0;
        this.supportRtkSpo2 = in.readByte() != 0;
        this.supportRtkHrv = in.readByte() != 0;
        this.supportGLU = in.readByte() != 0;
        this.supportBloodFat = in.readByte() != 0;
        this.supportBloodSugarCycle = in.readByte() != 0;
        this.supportUricAcid = in.readByte() != 0;
        this.supportUricAcidContinuousMonitoring = in.readByte() != 0;
        this.supportBloodFatContinuousMonitoring = in.readByte() != 0;
        this.supportBodyFat = in.readByte() != 0;
        this.supportPressure = in.readByte() != 0;
        this.supportPhysicalExam = in.readByte() != 0;
        this.supportSleepHelp = in.readByte() != 0;
        this.supportEcgBelt = in.readByte() != 0;
        this.supportPhysiologicalCycle = in.readByte() != 0;
        this.supportUltraviolet = in.readByte() != 0;
    }

    /**
     * Android looks up this public static CREATOR field to unparcel the type. createFromParcel
     * delegates to the protected constructor, and newArray returns an array of the requested size
     * holding only nulls.
     */
    public static final Parcelable.Creator<HomePagerBean> CREATOR = new Parcelable.Creator<HomePagerBean>() {
        @Override
        public HomePagerBean createFromParcel(Parcel source) {
            return new HomePagerBean(source);
        }

        @Override
        public HomePagerBean[] newArray(int size) {
            return new HomePagerBean[size];
        }
    };
}
