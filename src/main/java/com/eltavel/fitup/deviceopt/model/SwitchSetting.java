/*
 * Holds a device's switch settings: the read status, the 24-hour flag, a set of feature switches
 * as EFunctionStatus, the skin level, and the temperature and blood-glucose units. Each
 * constructor chooses where the values come from. The no-arg constructor marks every switch
 * UNSUPPORT. One constructor copies the fields from a protocol CustomSettingData. One fills in
 * per-device-type defaults from phone and stored preferences without reading the device. The last
 * copies another SwitchSetting. After construction, the instance is plain mutable state that
 * callers change through the setters.
 */
package com.eltavel.fitup.deviceopt.model;

import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.PhoneSystemUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.model.enums.EBloodGlucoseUnit;
import com.evmero.protocol.model.enums.ECustomStatus;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.ETemperatureUnit;
import com.evmero.protocol.model.settings.CustomSettingData;

/**
 * Fields that no constructor sets stay at Java defaults: null for enums, false for is24Hour and 0
 * for skinLevel. Most getters return the stored value unchanged, so callers can receive null;
 * getAutoTemperatureDetect is the only one that substitutes a value.
 */
public class SwitchSetting {

    /**
     * Only the copy constructor, setStatus and the device-type default methods assign this, and
     * those methods always use READ_SUCCESS. The no-arg and CustomSettingData constructors leave
     * it null.
     */
    private ECustomStatus status;
    private boolean is24Hour;
    private EFunctionStatus metricSystem;
    private EFunctionStatus autoHeartDetect;
    private EFunctionStatus autoBpDetect;
    private EFunctionStatus sportOverRemain;

    private EFunctionStatus voiceBpHeart;

    private EFunctionStatus findPhoneUi;

    private EFunctionStatus secondsWatch;

    private EFunctionStatus lowSpo2hRemain;
    private EFunctionStatus skin;
    private EFunctionStatus autoHrv;
    private EFunctionStatus autoIncall;
    private EFunctionStatus disconnectRemind;

    private EFunctionStatus precisionSleep;

    private EFunctionStatus autoTemperatureDetect;
    private EFunctionStatus SOS;
    private EFunctionStatus autoLock;

    /**
     * This is a plain int with no range check. The no-arg constructor sets 0, CustomSettingData
     * supplies its own level, and the DeviceType constructor leaves the Java default of 0.
     */
    private int skinLevel;

    private EFunctionStatus dualSlide;

    private EFunctionStatus voiceAssistant;

    public EFunctionStatus getBloodGlucoseDetection() {
        return bloodGlucoseDetection;
    }

    public void setBloodGlucoseDetection(EFunctionStatus bloodGlucoseDetection) {
        this.bloodGlucoseDetection = bloodGlucoseDetection;
    }

    /**
     * Unlike most switches, this one is not set to UNSUPPORT by the no-arg constructor, so it is
     * null there and under every DeviceType default.
     */
    private EFunctionStatus bloodGlucoseDetection;

    public ECustomStatus getStatus() {
        return status;
    }

    public void setStatus(ECustomStatus status) {
        this.status = status;
    }

    /**
     * The no-arg and DeviceType constructors both leave this null; only CustomSettingData, the
     * copy constructor or the setter give it a value.
     */
    private ETemperatureUnit temperatureUnit;

    public EBloodGlucoseUnit getBloodSugarUnit() {
        return bloodSugarUnit;
    }

    public void setBloodSugarUnit(EBloodGlucoseUnit bloodSugarUnit) {
        this.bloodSugarUnit = bloodSugarUnit;
    }

    public ETemperatureUnit getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setTemperatureUnit(ETemperatureUnit temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    private EBloodGlucoseUnit bloodSugarUnit;

    /**
     * Returns the same field as isIs24Hour, so the two accessors always agree.
     */
    public boolean is24Hour() {
        return is24Hour;
    }

    public void setIs24Hour(boolean is24Hour) {
        this.is24Hour = is24Hour;
    }

    public EFunctionStatus getMetricSystem() {
        return metricSystem;
    }

    public void setMetricSystem(EFunctionStatus metricSystem) {
        this.metricSystem = metricSystem;
    }

    public EFunctionStatus getAutoHeartDetect() {
        return autoHeartDetect;
    }

    public void setAutoHeartDetect(EFunctionStatus autoHeartDetect) {
        this.autoHeartDetect = autoHeartDetect;
    }

    public EFunctionStatus getAutoBpDetect() {
        return autoBpDetect;
    }

    public void setAutoBpDetect(EFunctionStatus autoBpDetect) {
        this.autoBpDetect = autoBpDetect;
    }

    public EFunctionStatus getSportOverRemain() {
        return sportOverRemain;
    }

    public void setSportOverRemain(EFunctionStatus sportOverRemain) {
        this.sportOverRemain = sportOverRemain;
    }

    public EFunctionStatus getVoiceBpHeart() {
        return voiceBpHeart;
    }

    public void setVoiceBpHeart(EFunctionStatus voiceBpHeart) {
        this.voiceBpHeart = voiceBpHeart;
    }

    public EFunctionStatus getFindPhoneUi() {
        return findPhoneUi;
    }

    public void setFindPhoneUi(EFunctionStatus findPhoneUi) {
        this.findPhoneUi = findPhoneUi;
    }

    public EFunctionStatus getSecondsWatch() {
        return secondsWatch;
    }

    public void setSecondsWatch(EFunctionStatus secondsWatch) {
        this.secondsWatch = secondsWatch;
    }

    public EFunctionStatus getLowSpo2hRemain() {
        return lowSpo2hRemain;
    }

    public void setLowSpo2hRemain(EFunctionStatus lowSpo2hRemain) {
        this.lowSpo2hRemain = lowSpo2hRemain;
    }

    public EFunctionStatus getSkin() {
        return skin;
    }

    public void setSkin(EFunctionStatus skin) {
        this.skin = skin;
    }

    public EFunctionStatus getAutoHrv() {
        return autoHrv;
    }

    public void setAutoHrv(EFunctionStatus autoHrv) {
        this.autoHrv = autoHrv;
    }

    public EFunctionStatus getAutoIncall() {
        return autoIncall;
    }

    public void setAutoIncall(EFunctionStatus autoIncall) {
        this.autoIncall = autoIncall;
    }

    public EFunctionStatus getDisconnectRemind() {
        return disconnectRemind;
    }

    public void setDisconnectRemind(EFunctionStatus disconnectRemind) {
        this.disconnectRemind = disconnectRemind;
    }

    public boolean isIs24Hour() {
        return is24Hour;
    }

    public EFunctionStatus getPrecisionSleep() {
        return precisionSleep;
    }

    public void setPrecisionSleep(EFunctionStatus precisionSleep) {
        this.precisionSleep = precisionSleep;
    }

    /**
     * Treats null as UNSUPPORT. For example, a setting built with DeviceType.QC never assigns this
     * field, yet this getter reports UNSUPPORT; toString and the copy constructor read the field
     * directly and still see null.
     */
    public EFunctionStatus getAutoTemperatureDetect() {
        if (autoTemperatureDetect == null){
            return EFunctionStatus.UNSUPPORT;
        }
        return autoTemperatureDetect;
    }

    public void setAutoTemperatureDetect(EFunctionStatus autoTemperatureDetect) {
        this.autoTemperatureDetect = autoTemperatureDetect;
    }

    public EFunctionStatus getSOS() {
        return SOS;
    }

    public void setSOS(EFunctionStatus SOS) {
        this.SOS = SOS;
    }

    public EFunctionStatus getAutoLock() {
        return autoLock;
    }

    public void setAutoLock(EFunctionStatus autoLock) {
        this.autoLock = autoLock;
    }

    public int getSkinLevel() {
        return skinLevel;
    }

    public void setSkinLevel(int skinLevel) {
        this.skinLevel = skinLevel;
    }

    public EFunctionStatus getDualSlide() {
        return dualSlide;
    }

    public void setDualSlide(EFunctionStatus dualSlide) {
        this.dualSlide = dualSlide;
    }

    public EFunctionStatus getVoiceAssistant() {
        return voiceAssistant;
    }

    public void setVoiceAssistant(EFunctionStatus voiceAssistant) {
        this.voiceAssistant = voiceAssistant;
    }

    /**
     * Sets every feature switch to UNSUPPORT and skinLevel to 0. It leaves status, both units and
     * bloodGlucoseDetection null, and is24Hour false.
     */
    public SwitchSetting() {
        this.metricSystem = EFunctionStatus.UNSUPPORT;
        this.autoHeartDetect = EFunctionStatus.UNSUPPORT;
        this.autoBpDetect = EFunctionStatus.UNSUPPORT;
        this.sportOverRemain = EFunctionStatus.UNSUPPORT;
        this.voiceBpHeart = EFunctionStatus.UNSUPPORT;
        this.findPhoneUi = EFunctionStatus.UNSUPPORT;
        this.secondsWatch = EFunctionStatus.UNSUPPORT;
        this.lowSpo2hRemain = EFunctionStatus.UNSUPPORT;
        this.skin = EFunctionStatus.UNSUPPORT;
        this.autoHrv = EFunctionStatus.UNSUPPORT;
        this.autoIncall = EFunctionStatus.UNSUPPORT;
        this.disconnectRemind = EFunctionStatus.UNSUPPORT;
        this.precisionSleep = EFunctionStatus.UNSUPPORT;
        this.autoTemperatureDetect = EFunctionStatus.UNSUPPORT;
        this.SOS = EFunctionStatus.UNSUPPORT;
        this.autoLock = EFunctionStatus.UNSUPPORT;
        this.dualSlide = EFunctionStatus.UNSUPPORT;
        this.voiceAssistant = EFunctionStatus.UNSUPPORT;
        this.skinLevel = 0;
    }

    /**
     * Maps the fields one by one from the protocol object; a null settingData throws
     * NullPointerException on the first call. Two names differ from the source: precisionSleep is
     * read from getPpg and autoLock from getLongClickLockScreen. The status field is not copied
     * and stays null.
     */
    public SwitchSetting(CustomSettingData settingData) {
        this.is24Hour = settingData.isIs24Hour();
        this.metricSystem = settingData.getMetricSystem();
        this.autoHeartDetect = settingData.getAutoHeartDetect();
        this.autoBpDetect = settingData.getAutoBpDetect();
        this.sportOverRemain = settingData.getSportOverRemain();
        this.voiceBpHeart = settingData.getVoiceBpHeart();
        this.findPhoneUi = settingData.getFindPhoneUi();
        this.secondsWatch = settingData.getSecondsWatch();
        this.lowSpo2hRemain = settingData.getLowSpo2hRemain();
        this.skin = settingData.getSkin();
        this.autoHrv = settingData.getAutoHrv();
        this.autoIncall = settingData.getAutoIncall();
        this.disconnectRemind = settingData.getDisconnectRemind();
        this.precisionSleep = settingData.getPpg();
        this.SOS = settingData.getSOS();
        this.autoLock = settingData.getLongClickLockScreen();
        this.skinLevel = settingData.getSkinLevel();

        // dualSlide and voiceAssistant are fixed to UNSUPPORT whatever the device reports, because
        // CustomSettingData is not consulted for them.
        this.dualSlide = EFunctionStatus.UNSUPPORT;

        this.voiceAssistant = EFunctionStatus.UNSUPPORT;
        this.bloodSugarUnit = settingData.getBloodGlucoseUnit();
        this.temperatureUnit = settingData.getTemperatureUnit();
        this.autoTemperatureDetect = settingData.getAutoTemperatureDetect();
        this.bloodGlucoseDetection = settingData.getBloodGlucoseDetection();
    }

    /**
     * A switch on a null type throws NullPointerException. VEP assigns nothing, so every enum
     * field stays null and status is unset. QC and MY have their own defaults, and every other
     * DeviceType value falls through to the UK defaults.
     */
    public SwitchSetting(DeviceType type) {
        switch (type) {
            case VEP:
                break;
            case QC:
                defaultQCData();
                break;
            case MY:
                defaultMYData();
                break;
            default:
                defaultUKData();
                break;
        }
    }

    /**
     * Makes a shallow field-by-field copy, so the enum values are shared and a null stays null.
     * Later setter calls on either object do not affect the other.
     */
    public SwitchSetting(SwitchSetting switchSetting) {
        this.status = switchSetting.status;
        this.is24Hour = switchSetting.is24Hour;
        this.metricSystem = switchSetting.metricSystem;
        this.autoHeartDetect = switchSetting.autoHeartDetect;
        this.autoBpDetect = switchSetting.autoBpDetect;
        this.sportOverRemain = switchSetting.sportOverRemain;
        this.voiceBpHeart = switchSetting.voiceBpHeart;
        this.findPhoneUi = switchSetting.findPhoneUi;
        this.secondsWatch = switchSetting.secondsWatch;
        this.lowSpo2hRemain = switchSetting.lowSpo2hRemain;
        this.skin = switchSetting.skin;
        this.autoHrv = switchSetting.autoHrv;
        this.autoIncall = switchSetting.autoIncall;
        this.disconnectRemind = switchSetting.disconnectRemind;
        this.precisionSleep = switchSetting.precisionSleep;
        this.autoTemperatureDetect = switchSetting.autoTemperatureDetect;
        this.SOS = switchSetting.SOS;
        this.autoLock = switchSetting.autoLock;
        this.dualSlide = switchSetting.dualSlide;
        this.voiceAssistant = switchSetting.voiceAssistant;
        this.skinLevel = switchSetting.skinLevel;
        this.bloodSugarUnit = switchSetting.bloodSugarUnit;
        this.temperatureUnit = switchSetting.temperatureUnit;
        this.bloodGlucoseDetection = switchSetting.bloodGlucoseDetection;
    }

    //uk
    private void defaultUKData() {
        // Marks the settings as read without contacting the device. The unit choice comes from
        // stored preferences, the listed switches become UNSUPPORT, and is24Hour and the other
        // switches keep their Java defaults.
        setStatus(ECustomStatus.READ_SUCCESS);
        // A true stored metric preference maps to SUPPORT_OPEN and false maps to SUPPORT_CLOSE; it
        // never maps to UNSUPPORT, so the metric switch always appears available.
        setMetricSystem(SpUtil.getMertricSystem(MyApplication.getInstance()) ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        setAutoHeartDetect(EFunctionStatus.UNSUPPORT);
        setAutoBpDetect(EFunctionStatus.UNSUPPORT);
        setSecondsWatch(EFunctionStatus.UNSUPPORT);
        setFindPhoneUi(EFunctionStatus.UNSUPPORT);
        setAutoLock(EFunctionStatus.UNSUPPORT);
        setDualSlide(EFunctionStatus.UNSUPPORT);
        setVoiceAssistant(EFunctionStatus.UNSUPPORT);
    }

    //zh
    private void defaultZHData() {
        setStatus(ECustomStatus.READ_SUCCESS);
        setIs24Hour(PhoneSystemUtil.is24Hour(MyApplication.getInstance()));
        setMetricSystem(SpUtil.getMertricSystem(MyApplication.getInstance()) ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        setAutoHeartDetect(EFunctionStatus.SUPPORT_OPEN);
        setAutoBpDetect(EFunctionStatus.UNSUPPORT);
        setFindPhoneUi(EFunctionStatus.SUPPORT);
    }

    //QC
    private void defaultQCData() {
        // These QC defaults come from the phone rather than the device: is24Hour follows the
        // system clock format, and the metric and disconnect-reminder switches follow stored
        // preferences. Find-phone, precision sleep and voice assistant are UNSUPPORT, and all
        // other switches stay null.
        setStatus(ECustomStatus.READ_SUCCESS);
        setFindPhoneUi(EFunctionStatus.UNSUPPORT);
        setPrecisionSleep(EFunctionStatus.UNSUPPORT);
        setVoiceAssistant(EFunctionStatus.UNSUPPORT);
        setIs24Hour(PhoneSystemUtil.is24Hour(MyApplication.getInstance()));
        setMetricSystem(SpUtil.getMertricSystem(MyApplication.getInstance()) ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        // The stored reminder preference becomes SUPPORT_OPEN when true and SUPPORT_CLOSE when
        // false, so on QC this switch is always shown as supported.
        setDisconnectRemind(CommonConfigSPUtils.getDisconnectReminderSwitch() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
    }

    //MY
    private void defaultMYData() {
        // This has the same shape as the QC defaults, with one difference: the disconnect reminder
        // is fixed to UNSUPPORT instead of being read from preferences.
        setStatus(ECustomStatus.READ_SUCCESS);
        setFindPhoneUi(EFunctionStatus.UNSUPPORT);
        setPrecisionSleep(EFunctionStatus.UNSUPPORT);
        setVoiceAssistant(EFunctionStatus.UNSUPPORT);

        setDisconnectRemind(EFunctionStatus.UNSUPPORT);

        setIs24Hour(PhoneSystemUtil.is24Hour(MyApplication.getInstance()));
        setMetricSystem(SpUtil.getMertricSystem(MyApplication.getInstance()) ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);

    }

    /**
     * Prints the status, the 24-hour flag, the switches and the skin level, but not
     * bloodSugarUnit, temperatureUnit or bloodGlucoseDetection. It reads autoTemperatureDetect
     * directly, so it may print null where the getter would return UNSUPPORT.
     */
    @Override
    public String toString() {
        return "SwitchSetting{" +
                "status=" + status +
                ", is24Hour=" + is24Hour +
                ", metricSystem=" + metricSystem +
                ", autoHeartDetect=" + autoHeartDetect +
                ", autoBpDetect=" + autoBpDetect +
                ", sportOverRemain=" + sportOverRemain +
                ", voiceBpHeart=" + voiceBpHeart +
                ", findPhoneUi=" + findPhoneUi +
                ", secondsWatch=" + secondsWatch +
                ", lowSpo2hRemain=" + lowSpo2hRemain +
                ", skin=" + skin +
                ", autoHrv=" + autoHrv +
                ", autoIncall=" + autoIncall +
                ", disconnectRemind=" + disconnectRemind +
                ", precisionSleep=" + precisionSleep +
                ", autoTemperatureDetect=" + autoTemperatureDetect +
                ", SOS=" + SOS +
                ", autoLock=" + autoLock +
                ", dualSlide=" + dualSlide +
                ", voiceAssistant=" + voiceAssistant +
                ", skinLevel=" + skinLevel +
                '}';
    }
}
