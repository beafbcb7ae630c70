// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): which functions the watch
// supports (and, for switchable ones, whether they are on).
package com.renrilin.ukprotocollibary.applicationlayer;

import com.renrilin.ukprotocollibary.model.enums.DeviceFunctionStatus;

public class ApplicationLayerFunctionPacket {

    private DeviceFunctionStatus earPhone;
    private DeviceFunctionStatus bpDetection;
    private DeviceFunctionStatus rate;
    private DeviceFunctionStatus disturb;
    private DeviceFunctionStatus step;
    private DeviceFunctionStatus sleep;
    private DeviceFunctionStatus weRun;
    private DeviceFunctionStatus lightDuration;
    private DeviceFunctionStatus notifyReminder;
    private DeviceFunctionStatus screenTheme;
    private DeviceFunctionStatus turnLight;
    private DeviceFunctionStatus multiLanguage;
    private DeviceFunctionStatus hourSystem;
    private DeviceFunctionStatus unitSystem;
    private DeviceFunctionStatus OTA;
    private DeviceFunctionStatus NFC;
    private DeviceFunctionStatus multiSport;
    private DeviceFunctionStatus stepWatch;
    private DeviceFunctionStatus countDown;
    private DeviceFunctionStatus rateReminder;
    private DeviceFunctionStatus cameraControl;
    private DeviceFunctionStatus findPhone;
    private DeviceFunctionStatus findDevice;
    private DeviceFunctionStatus lightControl;
    private DeviceFunctionStatus musicControl;
    private DeviceFunctionStatus volumeControl;
    private DeviceFunctionStatus alarm;
    private DeviceFunctionStatus longSitReminder;
    private DeviceFunctionStatus eventReminder;
    private DeviceFunctionStatus autoLock;
    private DeviceFunctionStatus appSportRateDetect;
    private DeviceFunctionStatus baseSwitch;
    private DeviceFunctionStatus todayAdjust;
    private DeviceFunctionStatus sleepAdjust;
    private DeviceFunctionStatus temperature;
    private DeviceFunctionStatus bp2;
    private DeviceFunctionStatus alarm2;
    private DeviceFunctionStatus customUi;
    private DeviceFunctionStatus downloadUi;
    private DeviceFunctionStatus spo2Measure;
    private DeviceFunctionStatus modeUpgrade;
    private DeviceFunctionStatus sleepQuality2;
    private DeviceFunctionStatus sportRate2;
    private DeviceFunctionStatus rateTempPressure;
    private DeviceFunctionStatus spo2Continuous;
    private DeviceFunctionStatus ecgFunction;
    private DeviceFunctionStatus deviceStateSync;
    private DeviceFunctionStatus addressBook;
    private DeviceFunctionStatus SOSNumber;
    private DeviceFunctionStatus temperatureReminder;
    private DeviceFunctionStatus drinkWaterReminder;
    private DeviceFunctionStatus medicationReminder;
    private DeviceFunctionStatus rtkHrv;
    private DeviceFunctionStatus rtkBp3;
    private DeviceFunctionStatus GLU;
    private DeviceFunctionStatus hypoxia;
    private DeviceFunctionStatus highHrv;
    private DeviceFunctionStatus sleepAll;
    private DeviceFunctionStatus dateFormat;
    private DeviceFunctionStatus privateBloodPressure;
    private DeviceFunctionStatus femaleHealth;
    private DeviceFunctionStatus weather;
    private DeviceFunctionStatus wearingTime;
    private DeviceFunctionStatus uricAcid;
    private DeviceFunctionStatus bloodFat;
    private DeviceFunctionStatus bloodSugarCycle;
    private DeviceFunctionStatus uricAcidContinuousMonitoring;
    private DeviceFunctionStatus bloodFatContinuousMonitoring;
    private DeviceFunctionStatus bodyFat;
    private DeviceFunctionStatus physicalExam;
    private DeviceFunctionStatus hideQTAndHrv;
    private DeviceFunctionStatus sleepHelp;
    private DeviceFunctionStatus ecgBelt;
    private DeviceFunctionStatus ultraviolet;
    private DeviceFunctionStatus hideHealthFunction;
    private DeviceFunctionStatus pressure;

    public DeviceFunctionStatus getEarPhone() {
        return earPhone;
    }

    public void setEarPhone(DeviceFunctionStatus earPhone) {
        this.earPhone = earPhone;
    }

    public DeviceFunctionStatus getBpDetection() {
        return bpDetection;
    }

    public void setBpDetection(DeviceFunctionStatus bpDetection) {
        this.bpDetection = bpDetection;
    }

    public DeviceFunctionStatus getRate() {
        return rate;
    }

    public void setRate(DeviceFunctionStatus rate) {
        this.rate = rate;
    }

    public DeviceFunctionStatus getDisturb() {
        return disturb;
    }

    public void setDisturb(DeviceFunctionStatus disturb) {
        this.disturb = disturb;
    }

    public DeviceFunctionStatus getStep() {
        return step;
    }

    public void setStep(DeviceFunctionStatus step) {
        this.step = step;
    }

    public DeviceFunctionStatus getSleep() {
        return sleep;
    }

    public void setSleep(DeviceFunctionStatus sleep) {
        this.sleep = sleep;
    }

    public DeviceFunctionStatus getWeRun() {
        return weRun;
    }

    public void setWeRun(DeviceFunctionStatus weRun) {
        this.weRun = weRun;
    }

    public DeviceFunctionStatus getLightDuration() {
        return lightDuration;
    }

    public void setLightDuration(DeviceFunctionStatus lightDuration) {
        this.lightDuration = lightDuration;
    }

    public DeviceFunctionStatus getNotifyReminder() {
        return notifyReminder;
    }

    public void setNotifyReminder(DeviceFunctionStatus notifyReminder) {
        this.notifyReminder = notifyReminder;
    }

    public DeviceFunctionStatus getScreenTheme() {
        return screenTheme;
    }

    public void setScreenTheme(DeviceFunctionStatus screenTheme) {
        this.screenTheme = screenTheme;
    }

    public DeviceFunctionStatus getTurnLight() {
        return turnLight;
    }

    public void setTurnLight(DeviceFunctionStatus turnLight) {
        this.turnLight = turnLight;
    }

    public DeviceFunctionStatus getMultiLanguage() {
        return multiLanguage;
    }

    public void setMultiLanguage(DeviceFunctionStatus multiLanguage) {
        this.multiLanguage = multiLanguage;
    }

    public DeviceFunctionStatus getHourSystem() {
        return hourSystem;
    }

    public void setHourSystem(DeviceFunctionStatus hourSystem) {
        this.hourSystem = hourSystem;
    }

    public DeviceFunctionStatus getUnitSystem() {
        return unitSystem;
    }

    public void setUnitSystem(DeviceFunctionStatus unitSystem) {
        this.unitSystem = unitSystem;
    }

    public DeviceFunctionStatus getOTA() {
        return OTA;
    }

    public void setOTA(DeviceFunctionStatus OTA) {
        this.OTA = OTA;
    }

    public DeviceFunctionStatus getNFC() {
        return NFC;
    }

    public void setNFC(DeviceFunctionStatus NFC) {
        this.NFC = NFC;
    }

    public DeviceFunctionStatus getMultiSport() {
        return multiSport;
    }

    public void setMultiSport(DeviceFunctionStatus multiSport) {
        this.multiSport = multiSport;
    }

    public DeviceFunctionStatus getStepWatch() {
        return stepWatch;
    }

    public void setStepWatch(DeviceFunctionStatus stepWatch) {
        this.stepWatch = stepWatch;
    }

    public DeviceFunctionStatus getCountDown() {
        return countDown;
    }

    public void setCountDown(DeviceFunctionStatus countDown) {
        this.countDown = countDown;
    }

    public DeviceFunctionStatus getRateReminder() {
        return rateReminder;
    }

    public void setRateReminder(DeviceFunctionStatus rateReminder) {
        this.rateReminder = rateReminder;
    }

    public DeviceFunctionStatus getCameraControl() {
        return cameraControl;
    }

    public void setCameraControl(DeviceFunctionStatus cameraControl) {
        this.cameraControl = cameraControl;
    }

    public DeviceFunctionStatus getFindPhone() {
        return findPhone;
    }

    public void setFindPhone(DeviceFunctionStatus findPhone) {
        this.findPhone = findPhone;
    }

    public DeviceFunctionStatus getFindDevice() {
        return findDevice;
    }

    public void setFindDevice(DeviceFunctionStatus findDevice) {
        this.findDevice = findDevice;
    }

    public DeviceFunctionStatus getLightControl() {
        return lightControl;
    }

    public void setLightControl(DeviceFunctionStatus lightControl) {
        this.lightControl = lightControl;
    }

    public DeviceFunctionStatus getMusicControl() {
        return musicControl;
    }

    public void setMusicControl(DeviceFunctionStatus musicControl) {
        this.musicControl = musicControl;
    }

    public DeviceFunctionStatus getVolumeControl() {
        return volumeControl;
    }

    public void setVolumeControl(DeviceFunctionStatus volumeControl) {
        this.volumeControl = volumeControl;
    }

    public DeviceFunctionStatus getAlarm() {
        return alarm;
    }

    public void setAlarm(DeviceFunctionStatus alarm) {
        this.alarm = alarm;
    }

    public DeviceFunctionStatus getLongSitReminder() {
        return longSitReminder;
    }

    public void setLongSitReminder(DeviceFunctionStatus longSitReminder) {
        this.longSitReminder = longSitReminder;
    }

    public DeviceFunctionStatus getEventReminder() {
        return eventReminder;
    }

    public void setEventReminder(DeviceFunctionStatus eventReminder) {
        this.eventReminder = eventReminder;
    }

    public DeviceFunctionStatus getAutoLock() {
        return autoLock;
    }

    public void setAutoLock(DeviceFunctionStatus autoLock) {
        this.autoLock = autoLock;
    }

    public DeviceFunctionStatus getAppSportRateDetect() {
        return appSportRateDetect;
    }

    public void setAppSportRateDetect(DeviceFunctionStatus appSportRateDetect) {
        this.appSportRateDetect = appSportRateDetect;
    }

    public DeviceFunctionStatus getBaseSwitch() {
        return baseSwitch;
    }

    public void setBaseSwitch(DeviceFunctionStatus baseSwitch) {
        this.baseSwitch = baseSwitch;
    }

    public DeviceFunctionStatus getTodayAdjust() {
        return todayAdjust;
    }

    public void setTodayAdjust(DeviceFunctionStatus todayAdjust) {
        this.todayAdjust = todayAdjust;
    }

    public DeviceFunctionStatus getSleepAdjust() {
        return sleepAdjust;
    }

    public void setSleepAdjust(DeviceFunctionStatus sleepAdjust) {
        this.sleepAdjust = sleepAdjust;
    }

    public DeviceFunctionStatus getTemperature() {
        return temperature;
    }

    public void setTemperature(DeviceFunctionStatus temperature) {
        this.temperature = temperature;
    }

    public DeviceFunctionStatus getBp2() {
        return bp2;
    }

    public void setBp2(DeviceFunctionStatus bp2) {
        this.bp2 = bp2;
    }

    public DeviceFunctionStatus getAlarm2() {
        return alarm2;
    }

    public void setAlarm2(DeviceFunctionStatus alarm2) {
        this.alarm2 = alarm2;
    }

    public DeviceFunctionStatus getCustomUi() {
        return customUi;
    }

    public void setCustomUi(DeviceFunctionStatus customUi) {
        this.customUi = customUi;
    }

    public DeviceFunctionStatus getDownloadUi() {
        return downloadUi;
    }

    public void setDownloadUi(DeviceFunctionStatus downloadUi) {
        this.downloadUi = downloadUi;
    }

    public DeviceFunctionStatus getSpo2Measure() {
        return spo2Measure;
    }

    public void setSpo2Measure(DeviceFunctionStatus spo2Measure) {
        this.spo2Measure = spo2Measure;
    }

    public DeviceFunctionStatus getModeUpgrade() {
        return modeUpgrade;
    }

    public void setModeUpgrade(DeviceFunctionStatus modeUpgrade) {
        this.modeUpgrade = modeUpgrade;
    }

    public DeviceFunctionStatus getSleepQuality2() {
        return sleepQuality2;
    }

    public void setSleepQuality2(DeviceFunctionStatus sleepQuality2) {
        this.sleepQuality2 = sleepQuality2;
    }

    public DeviceFunctionStatus getSportRate2() {
        return sportRate2;
    }

    public void setSportRate2(DeviceFunctionStatus sportRate2) {
        this.sportRate2 = sportRate2;
    }

    public DeviceFunctionStatus getRateTempPressure() {
        return rateTempPressure;
    }

    public void setRateTempPressure(DeviceFunctionStatus rateTempPressure) {
        this.rateTempPressure = rateTempPressure;
    }

    public DeviceFunctionStatus getSpo2Continuous() {
        return spo2Continuous;
    }

    public void setSpo2Continuous(DeviceFunctionStatus spo2Continuous) {
        this.spo2Continuous = spo2Continuous;
    }

    public DeviceFunctionStatus getEcgFunction() {
        return ecgFunction;
    }

    public void setEcgFunction(DeviceFunctionStatus ecgFunction) {
        this.ecgFunction = ecgFunction;
    }

    public DeviceFunctionStatus getDeviceStateSync() {
        return deviceStateSync;
    }

    public void setDeviceStateSync(DeviceFunctionStatus deviceStateSync) {
        this.deviceStateSync = deviceStateSync;
    }

    public DeviceFunctionStatus getAddressBook() {
        return addressBook;
    }

    public void setAddressBook(DeviceFunctionStatus addressBook) {
        this.addressBook = addressBook;
    }

    public DeviceFunctionStatus getSOSNumber() {
        return SOSNumber;
    }

    public void setSOSNumber(DeviceFunctionStatus SOSNumber) {
        this.SOSNumber = SOSNumber;
    }

    public DeviceFunctionStatus getTemperatureReminder() {
        return temperatureReminder;
    }

    public void setTemperatureReminder(DeviceFunctionStatus temperatureReminder) {
        this.temperatureReminder = temperatureReminder;
    }

    public DeviceFunctionStatus getDrinkWaterReminder() {
        return drinkWaterReminder;
    }

    public void setDrinkWaterReminder(DeviceFunctionStatus drinkWaterReminder) {
        this.drinkWaterReminder = drinkWaterReminder;
    }

    public DeviceFunctionStatus getMedicationReminder() {
        return medicationReminder;
    }

    public void setMedicationReminder(DeviceFunctionStatus medicationReminder) {
        this.medicationReminder = medicationReminder;
    }

    public DeviceFunctionStatus getRtkHrv() {
        return rtkHrv;
    }

    public void setRtkHrv(DeviceFunctionStatus rtkHrv) {
        this.rtkHrv = rtkHrv;
    }

    public DeviceFunctionStatus getRtkBp3() {
        return rtkBp3;
    }

    public void setRtkBp3(DeviceFunctionStatus rtkBp3) {
        this.rtkBp3 = rtkBp3;
    }

    public DeviceFunctionStatus getGLU() {
        return GLU;
    }

    public void setGLU(DeviceFunctionStatus GLU) {
        this.GLU = GLU;
    }

    public DeviceFunctionStatus getHypoxia() {
        return hypoxia;
    }

    public void setHypoxia(DeviceFunctionStatus hypoxia) {
        this.hypoxia = hypoxia;
    }

    public DeviceFunctionStatus getHighHrv() {
        return highHrv;
    }

    public void setHighHrv(DeviceFunctionStatus highHrv) {
        this.highHrv = highHrv;
    }

    public DeviceFunctionStatus getSleepAll() {
        return sleepAll;
    }

    public void setSleepAll(DeviceFunctionStatus sleepAll) {
        this.sleepAll = sleepAll;
    }

    public DeviceFunctionStatus getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(DeviceFunctionStatus dateFormat) {
        this.dateFormat = dateFormat;
    }

    public DeviceFunctionStatus getPrivateBloodPressure() {
        return privateBloodPressure;
    }

    public void setPrivateBloodPressure(DeviceFunctionStatus privateBloodPressure) {
        this.privateBloodPressure = privateBloodPressure;
    }

    public DeviceFunctionStatus getFemaleHealth() {
        return femaleHealth;
    }

    public void setFemaleHealth(DeviceFunctionStatus femaleHealth) {
        this.femaleHealth = femaleHealth;
    }

    public DeviceFunctionStatus getWeather() {
        return weather;
    }

    public void setWeather(DeviceFunctionStatus weather) {
        this.weather = weather;
    }

    public DeviceFunctionStatus getWearingTime() {
        return wearingTime;
    }

    public void setWearingTime(DeviceFunctionStatus wearingTime) {
        this.wearingTime = wearingTime;
    }

    public DeviceFunctionStatus getUricAcid() {
        return uricAcid;
    }

    public void setUricAcid(DeviceFunctionStatus uricAcid) {
        this.uricAcid = uricAcid;
    }

    public DeviceFunctionStatus getBloodFat() {
        return bloodFat;
    }

    public void setBloodFat(DeviceFunctionStatus bloodFat) {
        this.bloodFat = bloodFat;
    }

    public DeviceFunctionStatus getBloodSugarCycle() {
        return bloodSugarCycle;
    }

    public void setBloodSugarCycle(DeviceFunctionStatus bloodSugarCycle) {
        this.bloodSugarCycle = bloodSugarCycle;
    }

    public DeviceFunctionStatus getUricAcidContinuousMonitoring() {
        return uricAcidContinuousMonitoring;
    }

    public void setUricAcidContinuousMonitoring(DeviceFunctionStatus uricAcidContinuousMonitoring) {
        this.uricAcidContinuousMonitoring = uricAcidContinuousMonitoring;
    }

    public DeviceFunctionStatus getBloodFatContinuousMonitoring() {
        return bloodFatContinuousMonitoring;
    }

    public void setBloodFatContinuousMonitoring(DeviceFunctionStatus bloodFatContinuousMonitoring) {
        this.bloodFatContinuousMonitoring = bloodFatContinuousMonitoring;
    }

    public DeviceFunctionStatus getBodyFat() {
        return bodyFat;
    }

    public void setBodyFat(DeviceFunctionStatus bodyFat) {
        this.bodyFat = bodyFat;
    }

    public DeviceFunctionStatus getPhysicalExam() {
        return physicalExam;
    }

    public void setPhysicalExam(DeviceFunctionStatus physicalExam) {
        this.physicalExam = physicalExam;
    }

    public DeviceFunctionStatus getHideQTAndHrv() {
        return hideQTAndHrv;
    }

    public void setHideQTAndHrv(DeviceFunctionStatus hideQTAndHrv) {
        this.hideQTAndHrv = hideQTAndHrv;
    }

    public DeviceFunctionStatus getSleepHelp() {
        return sleepHelp;
    }

    public void setSleepHelp(DeviceFunctionStatus sleepHelp) {
        this.sleepHelp = sleepHelp;
    }

    public DeviceFunctionStatus getEcgBelt() {
        return ecgBelt;
    }

    public void setEcgBelt(DeviceFunctionStatus ecgBelt) {
        this.ecgBelt = ecgBelt;
    }

    public DeviceFunctionStatus getUltraviolet() {
        return ultraviolet;
    }

    public void setUltraviolet(DeviceFunctionStatus ultraviolet) {
        this.ultraviolet = ultraviolet;
    }

    public DeviceFunctionStatus getHideHealthFunction() {
        return hideHealthFunction;
    }

    public void setHideHealthFunction(DeviceFunctionStatus hideHealthFunction) {
        this.hideHealthFunction = hideHealthFunction;
    }

    public DeviceFunctionStatus getPressure() {
        return pressure;
    }

    public void setPressure(DeviceFunctionStatus pressure) {
        this.pressure = pressure;
    }

    @Override
    public String toString() {
        return "ApplicationLayerFunctionPacket{earPhone=" + earPhone + ", bpDetection=" + bpDetection
                + ", rate=" + rate + ", disturb=" + disturb + ", step=" + step + ", sleep=" + sleep
                + ", weRun=" + weRun + ", lightDuration=" + lightDuration
                + ", notifyReminder=" + notifyReminder + ", screenTheme=" + screenTheme
                + ", turnLight=" + turnLight + ", multiLanguage=" + multiLanguage
                + ", hourSystem=" + hourSystem + ", unitSystem=" + unitSystem + ", OTA=" + OTA
                + ", NFC=" + NFC + ", multiSport=" + multiSport + ", stepWatch=" + stepWatch
                + ", countDown=" + countDown + ", rateReminder=" + rateReminder
                + ", cameraControl=" + cameraControl + ", findPhone=" + findPhone
                + ", findDevice=" + findDevice + ", lightControl=" + lightControl
                + ", musicControl=" + musicControl + ", volumeControl=" + volumeControl + ", alarm=" + alarm
                + ", longSitReminder=" + longSitReminder + ", eventReminder=" + eventReminder
                + ", autoLock=" + autoLock + ", appSportRateDetect=" + appSportRateDetect
                + ", baseSwitch=" + baseSwitch + ", todayAdjust=" + todayAdjust
                + ", sleepAdjust=" + sleepAdjust + ", temperature=" + temperature + ", bp2=" + bp2
                + ", alarm2=" + alarm2 + ", customUi=" + customUi + ", downloadUi=" + downloadUi
                + ", spo2Measure=" + spo2Measure + ", modeUpgrade=" + modeUpgrade
                + ", sleepQuality2=" + sleepQuality2 + ", sportRate2=" + sportRate2
                + ", rateTempPressure=" + rateTempPressure + ", spo2Continuous=" + spo2Continuous
                + ", ecgFunction=" + ecgFunction + ", deviceStateSync=" + deviceStateSync
                + ", addressBook=" + addressBook + ", SOSNumber=" + SOSNumber
                + ", temperatureReminder=" + temperatureReminder
                + ", drinkWaterReminder=" + drinkWaterReminder
                + ", medicationReminder=" + medicationReminder + ", rtkHrv=" + rtkHrv + ", rtkBp3=" + rtkBp3
                + ", GLU=" + GLU + ", hypoxia=" + hypoxia + ", highHrv=" + highHrv
                + ", sleepAll=" + sleepAll + ", dateFormat=" + dateFormat
                + ", privateBloodPressure=" + privateBloodPressure + ", femaleHealth=" + femaleHealth
                + ", weather=" + weather + ", wearingTime=" + wearingTime + ", uricAcid=" + uricAcid
                + ", bloodFat=" + bloodFat + ", bloodSugarCycle=" + bloodSugarCycle
                + ", uricAcidContinuousMonitoring=" + uricAcidContinuousMonitoring
                + ", bloodFatContinuousMonitoring=" + bloodFatContinuousMonitoring + ", bodyFat=" + bodyFat
                + ", physicalExam=" + physicalExam + ", hideQTAndHrv=" + hideQTAndHrv
                + ", sleepHelp=" + sleepHelp + ", ecgBelt=" + ecgBelt + ", ultraviolet=" + ultraviolet
                + ", hideHealthFunction=" + hideHealthFunction + ", pressure=" + pressure + "}";
    }
}
