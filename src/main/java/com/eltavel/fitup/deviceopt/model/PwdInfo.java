/*
 * Carries a device's status, device number, version strings and codes, battery readings,
 * wear-detect support, mode and font versions, platform and MAC address. There are three ways to
 * build it: from nothing (fixed placeholders), from a protocol PwdData, or from a CSDeviceInfo.
 * The CSDeviceInfo constructors fill fields through the setters, so setBatteryValue also derives
 * the coarse DeviceBattery level. When CSDeviceInfo reports batteryType 1, those constructors then
 * put the level, battery status, mode and font fields back to defaults. The rest is getters,
 * setters and a toString for logging.
 */
package com.eltavel.fitup.deviceopt.model;

import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.evmero.protocol.model.datas.PwdData;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.EPwdStatus;

/**
 * 鉴权后的设备信息
 */
public class PwdInfo {


    private EPwdStatus mStatus;
    private int deviceNumber;
    private int deviceVersionNumber;
    private String deviceVersion;
    private String deviceTestVersion;
    private int batteryType;
    /**
     * Coarse battery level from 0 to 9, written by setBatteryValue each time a percentage is set.
     * A value of -1 means no level has been derived: the default and PwdData constructors leave it
     * at -1, and batteryType 1 forces it back to -1 in the CSDeviceInfo constructors.
     */
    private int DeviceBattery;
    private int batteryStatus;
    private int batteryValue;
    private EFunctionStatus wearDetectFunction;
    private int mode1Version;
    private String mode1Str;
    private int fontVersionCode;
    private String fontVersionName;

    /**
     * Only the CSDeviceInfo constructors fill this; the others leave the int default of 0.
     */
    private int platform;//平台
    /**
     * No constructor sets this, so it stays null until setDeviceMac is called.
     */
    private String deviceMac;//设备mac地址

    public PwdInfo() {
        mStatus = EPwdStatus.CHECK_AND_TIME_SUCCESS;
        deviceNumber = 0;
        deviceVersionNumber = 0;
        deviceVersion = "0.0.0";
        deviceTestVersion = "0.0.0";
        batteryType = 0;
        DeviceBattery = -1;
        batteryStatus = 0;
        batteryValue = 0;
        wearDetectFunction = EFunctionStatus.UNSUPPORT;
        mode1Version = 0;
        mode1Str = "0.0.0.0";
        fontVersionCode = 0;
        fontVersionName = "0.0.0.0";
    }

    /**
     * Copies status, device number, both version strings and wear-detect support from the protocol
     * data, and uses the no-argument placeholders for the battery, mode and font fields.
     * deviceVersionNumber and platform stay 0, and deviceMac stays null. A null pwdData throws
     * NullPointerException at the first getter.
     */
    public PwdInfo(PwdData pwdData) {
        mStatus = pwdData.getmStatus();
        deviceNumber = pwdData.getDeviceNumber();
        deviceVersion = pwdData.getDeviceVersion();
        deviceTestVersion = pwdData.getDeviceTestVersion();
        wearDetectFunction = pwdData.getWearDetectFunction();
        batteryType = 0;
        DeviceBattery = -1;
        batteryStatus = 0;
        batteryValue = 0;
        mode1Version = 0;
        mode1Str = "0.0.0.0";
        fontVersionCode = 0;
        fontVersionName = "0.0.0.0";
    }

    /**
     * The status is always CHECK_AND_TIME_SUCCESS whatever the input holds. wearDetectFunction is
     * not assigned here and keeps the field default null. Unless batteryType is 1, batteryStatus
     * and mode1Version stay 0 and mode1Str stays null.
     */
    public PwdInfo(CSDeviceInfo pwdData) {
        setmStatus(EPwdStatus.CHECK_AND_TIME_SUCCESS);
        setDeviceNumber(pwdData.deviceNum);
        setDeviceVersionNumber(pwdData.deviceVersionCode);
        setDeviceVersion(pwdData.deviceVersionName);
        // Both the release and the test version strings take deviceVersionName.
        setDeviceTestVersion(pwdData.deviceVersionName);
        setBatteryType(pwdData.batteryType);
        // Must run before the batteryType check below, because setBatteryValue rewrites
        // DeviceBattery and the check has to have the last word.
        setBatteryValue(pwdData.batteryValue);
        setFontVersionCode(pwdData.fontVersionCode);
        setFontVersionName(pwdData.fontVersionName);
        setPlatform(pwdData.platform);
        // For batteryType 1, the derived level and the font values just copied are replaced with
        // defaults. For example, batteryValue 75 first yields DeviceBattery 7; this block then
        // sets it to -1 and fontVersionCode back to 0.
        if (pwdData.batteryType == 1) {
            DeviceBattery = -1;
            batteryStatus = 0;
            mode1Version = 0;
            mode1Str = "0.0.0.0";
            fontVersionCode = 0;
            fontVersionName = "0.0.0.0";
        }
    }

    /**
     * Runs the same steps as the single-argument CSDeviceInfo constructor, including the
     * batteryType 1 reset.
     */
    public PwdInfo(CSDeviceInfo pwdData, boolean isPercent) {
        setmStatus(EPwdStatus.CHECK_AND_TIME_SUCCESS);
        setDeviceNumber(pwdData.deviceNum);
        setDeviceVersionNumber(pwdData.deviceVersionCode);
        setDeviceVersion(pwdData.deviceVersionName);
        setDeviceTestVersion(pwdData.deviceVersionName);
        setBatteryType(pwdData.batteryType);
        setBatteryValue(pwdData.batteryValue);
        setFontVersionCode(pwdData.fontVersionCode);
        setFontVersionName(pwdData.fontVersionName);
        setPlatform(pwdData.platform);
        if (pwdData.batteryType == 1) {
            DeviceBattery = -1;
            batteryStatus = 0;
            mode1Version = 0;
            mode1Str = "0.0.0.0";
            fontVersionCode = 0;
            fontVersionName = "0.0.0.0";
        }
    }

    public EPwdStatus getmStatus() {
        return mStatus;
    }

    public void setmStatus(EPwdStatus mStatus) {
        this.mStatus = mStatus;
    }

    public int getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(int deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public int getDeviceVersionNumber() {
        return deviceVersionNumber;
    }

    public void setDeviceVersionNumber(int deviceVersionNumber) {
        this.deviceVersionNumber = deviceVersionNumber;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public String getDeviceTestVersion() {
        return deviceTestVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setDeviceTestVersion(String deviceTestVersion) {
        this.deviceTestVersion = deviceTestVersion;
    }

    public int getDeviceBattery() {
        return DeviceBattery;
    }

    public void setDeviceBattery(int deviceBattery) {
        DeviceBattery = deviceBattery;
    }

    public int getBatteryType() {
        return batteryType;
    }

    public void setBatteryType(int batteryType) {
        this.batteryType = batteryType;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public int getBatteryValue() {
        return batteryValue;
    }

    /**
     * Stores the raw value and maps it to a level by its tens digit, capped at 9, so any value
     * from 90 up, including above 100, gives 9. For example, 47 falls through to the >= 40 branch
     * and gives 4.
     */
    public void setBatteryValue(int batteryValue) {
        this.batteryValue = batteryValue;
        if (batteryValue >= 100) {
            DeviceBattery = 9;
        } else if (batteryValue >= 90) {
            DeviceBattery = 9;
        } else if (batteryValue >= 80) {
            DeviceBattery = 8;
        } else if (batteryValue >= 70) {
            DeviceBattery = 7;
        } else if (batteryValue >= 60) {
            DeviceBattery = 6;
        } else if (batteryValue >= 50) {
            DeviceBattery = 5;
        } else if (batteryValue >= 40) {
            DeviceBattery = 4;
        } else if (batteryValue >= 30) {
            DeviceBattery = 3;
        } else if (batteryValue >= 20) {
            DeviceBattery = 2;
        } else if (batteryValue >= 10) {
            DeviceBattery = 1;
        } else {
            // Values under 10, negatives included, map to level 0.
            DeviceBattery = 0;
        }
    }

    public EFunctionStatus getWearDetectFunction() {
        return wearDetectFunction;
    }

    public void setWearDetectFunction(EFunctionStatus wearDetectFunction) {
        this.wearDetectFunction = wearDetectFunction;
    }

    public int getMode1Version() {
        return mode1Version;
    }

    public void setMode1Version(int mode1Version) {
        this.mode1Version = mode1Version;
    }

    public String getMode1Str() {
        return mode1Str;
    }

    public void setMode1Str(String mode1Str) {
        this.mode1Str = mode1Str;
    }

    public int getFontVersionCode() {
        return fontVersionCode;
    }

    public void setFontVersionCode(int fontVersionCode) {
        this.fontVersionCode = fontVersionCode;
    }

    public String getFontVersionName() {
        return fontVersionName;
    }

    public void setFontVersionName(String fontVersionName) {
        this.fontVersionName = fontVersionName;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    /**
     * Lists every field except platform and deviceMac. The font version code and name appear under
     * the keys mode3Version and mode3Str, which matters when searching logs.
     */
    @Override
    public String toString() {
        return "PwdInfo{" +
                "mStatus=" + mStatus +
                ", deviceNumber=" + deviceNumber +
                ", deviceVersionNumber=" + deviceVersionNumber +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", deviceTestVersion='" + deviceTestVersion + '\'' +
                ", batteryType=" + batteryType +
                ", DeviceBattery=" + DeviceBattery +
                ", batteryStatus=" + batteryStatus +
                ", batteryValue=" + batteryValue +
                ", wearDetectFunction=" + wearDetectFunction +
                ", mode1Version=" + mode1Version +
                ", mode1Str='" + mode1Str + '\'' +
                ", mode3Version=" + fontVersionCode +
                ", mode3Str='" + fontVersionName + '\'' +
                '}';
    }
}
