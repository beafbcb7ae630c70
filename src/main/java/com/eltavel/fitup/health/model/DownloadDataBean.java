/*
 * One flat record type serves every kind of server health record: the dataType string marks the
 * kind, and only the fields that kind uses carry values. The class has no logic of its own; every
 * field has a plain getter and setter, and booleans use is-prefixed getters. DevFunBean's copying
 * constructor reads dataType, datestr, t and the six dev and mac fields out of it. Fields a record
 * leaves unset keep their Java defaults: 0 for numbers, false for booleans, and null for strings
 * and lists.
 */
package com.eltavel.fitup.health.model;

import java.util.List;

/**
 * One health record as the server returns it, for every data type (dataType); only the fields of
 * its type are filled. t is in seconds.
 */
public class DownloadDataBean {
    /**
     * The name begins with capitals, so its accessors are getHHmmStr and setHHmmStr; it is a
     * String and reads null when the record has none.
     */
    private String HHmmStr;
    private int accurateType;
    /**
     * A boolean, so its getter is isAdjustStatus, and an unset value reads false with no way to
     * tell it from a sent false.
     */
    private boolean adjustStatus;
    private int apneaResult;
    /**
     * appName and appVersion, like phoneSystemVersion and phoneType further down, are strings that
     * DevFunBean does not copy; each reads null when unset.
     */
    private String appName;
    private String appVersion;
    /**
     * The avg-prefixed fields are ints, so any average is stored as a whole number; an unset one
     * reads 0, the same as a sent 0.
     */
    private int avgHr;
    private int avgHrv;
    private int avgQt;
    private int avgResRate;
    /**
     * A float, matching the calc parameter of UpdateStepListener.onUpdateStep, so it can be passed
     * there without a cast, as can distanceValue; stepValue is an int, like that listener's step
     * parameter.
     */
    private float calcValue;
    private int cardiacLoad;
    /**
     * The kind of record; together with datestr and t, it is one of the three non-device fields
     * DevFunBean copies.
     */
    private String dataType;
    /**
     * The day as a string, kept as sent, with no parsing or check in this class.
     */
    private String datestr;
    private int deepAndLightMode;
    /**
     * deepHour and lightHour are floats and can hold fractions, while sleHour and sleMinute below
     * are ints.
     */
    private float deepHour;
    /**
     * deepScore and the other Score-suffixed fields are ints that read 0 when unset; this class
     * sets no range on them.
     */
    private int deepScore;
    /**
     * devAPP, devFW, devFunc, devName, devNum and mac are the six device fields DevFunBean copies;
     * DayDeviceInfo holds the same ones except devFunc.
     */
    private String devAPP;
    private String devFW;
    /**
     * A digit string with one digit per function, as DevFunBean describes it; this class stores it
     * as sent.
     */
    private String devFunc;
    private String devName;
    /**
     * The one int among the device fields; it reads 0 when unset.
     */
    private int devNum;
    /**
     * deviceName and deviceVersion are separate from devName and devFW; DevFunBean reads only the
     * dev-prefixed ones.
     */
    private String deviceName;
    private String deviceVersion;
    /**
     * diastolic and systolic are ints, like highPressure and lowPressure of BloodPressureBean; an
     * unset one reads 0, the value AvgBpBean uses for a day without readings.
     */
    private int diastolic;
    private float distanceValue;
    private int drawFrequency;
    /**
     * duration is an int, while getUpDuration, insomniaDuration and otherDuration are floats;
     * firstDeepDuration and onePointDuration are ints too.
     */
    private int duration;
    private int exitSleepMode;
    private int exitSleepScore;
    private int fallAsleepScore;
    /**
     * filterSigns, originSigns and result8 are lists of boxed Integer values; each is null until
     * set, and its setter keeps the caller's list object, which the getter returns unchanged.
     */
    private List<Integer> filterSigns;
    private int firstDeepDuration;
    private int frequency;
    /**
     * getUpDuration, getUpScore and getUpToDeepAvg start with get, which gives doubled accessor
     * names such as getGetUpDuration and setGetUpScore.
     */
    private float getUpDuration;
    private int getUpScore;
    private int getUpToDeepAvg;
    /**
     * healthIndex is an int with no range set here.
     */
    private int healthIndex;
    /**
     * heartValue, hrvValue, oxygenValue and the other Value-suffixed ints read 0 when unset, so a
     * stored 0 cannot be told apart from an absent reading.
     */
    private int heartValue;
    private int highValue;
    private int hrvValue;
    private int hypopnea;
    private int hypoxiaTime;
    /**
     * insomniaDuration is a float, while insomniaLength, insomniaScore, insomniaTag and
     * insomniaTimes are ints, and the start and stop times below are longs.
     */
    private float insomniaDuration;
    private int insomniaLength;
    private int insomniaScore;
    private int insomniaTag;
    private int insomniaTimes;
    /**
     * isHypoxia is an int, not a boolean, so its accessors are getIsHypoxia and setIsHypoxia
     * rather than an is-prefixed getter.
     */
    private int isHypoxia;
    private int leadSign;
    private float lightHour;
    private int lowValue;
    private String mac;
    /**
     * A boolean here, while BloodPressureBean keeps isManual as an int where 1 marks a reading
     * measured from the app, so moving the flag between them needs a true-to-1, false-to-0 step.
     */
    private boolean manual;
    private int onePointDuration;
    /**
     * oneSleLine and sleLine are plain strings; this class stores them as sent and does not split
     * or parse them.
     */
    private String oneSleLine;
    private List<Integer> originSigns;
    /**
     * originValue is a float beside the int value field, so it can hold a fraction that value
     * cannot.
     */
    private float originValue;
    private float otherDuration;
    private int oxygenValue;
    private String phoneSystemVersion;
    private String phoneType;
    private String remarks;
    /**
     * respirationRate and avgResRate are separate ints; each reads 0 when unset.
     */
    private int respirationRate;
    private List<Integer> result8;
    private String rrStr;
    private int sdkType;
    private int sleHour;
    private String sleLine;
    private int sleMinute;
    private int sleepEfficiencyScore;
    /**
     * sleepLevel, sleepTag and sleepType are int codes kept as sent, with no range checked in this
     * class.
     */
    private int sleepLevel;
    private int sleepTag;
    /**
     * sleepTime, wakeTime, startInsomniaTime and stopInsomniaTime are longs, unlike the int
     * wakeupTime, so only those four can hold values above the int limit of 2147483647.
     */
    private long sleepTime;
    private int sleepTimeScore;
    private int sleepType;
    private int span;
    private int sportValue;
    private long startInsomniaTime;
    private int stepValue;
    private long stopInsomniaTime;
    private int systolic;
    /**
     * Seconds, per the class comment; matching a millisecond field such as BloodPressureBean.time
     * takes t * 1000, so 86400 becomes 86400000, and since t is a long, the product does not hit
     * int overflow.
     */
    private long t;
    private int target;
    /**
     * temp1 is an int and temperature a float; the class keeps both and does not relate them.
     */
    private int temp1;
    private float temperature;
    /**
     * type is an int separate from the string dataType; the record kind that DevFunBean copies is
     * dataType, not type.
     */
    private int type;
    /**
     * An int flag like the uploaded field of BloodPressureBean and BloodSugarBean; it reads 0 when
     * unset.
     */
    private int uploaded;
    private int value;
    private int vein;
    private long wakeTime;
    private int wakeupTime;
    /**
     * A boolean, so its getter is isWearStatus; an unset value reads false.
     */
    private boolean wearStatus;

    public String getHHmmStr() {
        return HHmmStr;
    }

    public void setHHmmStr(String HHmmStr) {
        this.HHmmStr = HHmmStr;
    }

    public int getAccurateType() {
        return accurateType;
    }

    public void setAccurateType(int accurateType) {
        this.accurateType = accurateType;
    }

    public boolean isAdjustStatus() {
        return adjustStatus;
    }

    public void setAdjustStatus(boolean adjustStatus) {
        this.adjustStatus = adjustStatus;
    }

    public int getApneaResult() {
        return apneaResult;
    }

    public void setApneaResult(int apneaResult) {
        this.apneaResult = apneaResult;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getAvgHr() {
        return avgHr;
    }

    public void setAvgHr(int avgHr) {
        this.avgHr = avgHr;
    }

    public int getAvgHrv() {
        return avgHrv;
    }

    public void setAvgHrv(int avgHrv) {
        this.avgHrv = avgHrv;
    }

    public int getAvgQt() {
        return avgQt;
    }

    public void setAvgQt(int avgQt) {
        this.avgQt = avgQt;
    }

    public int getAvgResRate() {
        return avgResRate;
    }

    public void setAvgResRate(int avgResRate) {
        this.avgResRate = avgResRate;
    }

    public float getCalcValue() {
        return calcValue;
    }

    public void setCalcValue(float calcValue) {
        this.calcValue = calcValue;
    }

    public int getCardiacLoad() {
        return cardiacLoad;
    }

    public void setCardiacLoad(int cardiacLoad) {
        this.cardiacLoad = cardiacLoad;
    }

    /**
     * Read by the DevFunBean constructor to fill its own dataType.
     */
    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDatestr() {
        return datestr;
    }

    public void setDatestr(String datestr) {
        this.datestr = datestr;
    }

    public int getDeepAndLightMode() {
        return deepAndLightMode;
    }

    public void setDeepAndLightMode(int deepAndLightMode) {
        this.deepAndLightMode = deepAndLightMode;
    }

    public float getDeepHour() {
        return deepHour;
    }

    public void setDeepHour(float deepHour) {
        this.deepHour = deepHour;
    }

    public int getDeepScore() {
        return deepScore;
    }

    public void setDeepScore(int deepScore) {
        this.deepScore = deepScore;
    }

    public String getDevAPP() {
        return devAPP;
    }

    public void setDevAPP(String devAPP) {
        this.devAPP = devAPP;
    }

    public String getDevFW() {
        return devFW;
    }

    public void setDevFW(String devFW) {
        this.devFW = devFW;
    }

    /**
     * Read by DevFunBean's constructor; the same string object is shared, not rebuilt.
     */
    public String getDevFunc() {
        return devFunc;
    }

    public void setDevFunc(String devFunc) {
        this.devFunc = devFunc;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public int getDevNum() {
        return devNum;
    }

    public void setDevNum(int devNum) {
        this.devNum = devNum;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public float getDistanceValue() {
        return distanceValue;
    }

    public void setDistanceValue(float distanceValue) {
        this.distanceValue = distanceValue;
    }

    public int getDrawFrequency() {
        return drawFrequency;
    }

    public void setDrawFrequency(int drawFrequency) {
        this.drawFrequency = drawFrequency;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getExitSleepMode() {
        return exitSleepMode;
    }

    public void setExitSleepMode(int exitSleepMode) {
        this.exitSleepMode = exitSleepMode;
    }

    public int getExitSleepScore() {
        return exitSleepScore;
    }

    public void setExitSleepScore(int exitSleepScore) {
        this.exitSleepScore = exitSleepScore;
    }

    public int getFallAsleepScore() {
        return fallAsleepScore;
    }

    public void setFallAsleepScore(int fallAsleepScore) {
        this.fallAsleepScore = fallAsleepScore;
    }

    public List<Integer> getFilterSigns() {
        return filterSigns;
    }

    public void setFilterSigns(List<Integer> filterSigns) {
        this.filterSigns = filterSigns;
    }

    public int getFirstDeepDuration() {
        return firstDeepDuration;
    }

    public void setFirstDeepDuration(int firstDeepDuration) {
        this.firstDeepDuration = firstDeepDuration;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public float getGetUpDuration() {
        return getUpDuration;
    }

    public void setGetUpDuration(float getUpDuration) {
        this.getUpDuration = getUpDuration;
    }

    public int getGetUpScore() {
        return getUpScore;
    }

    public void setGetUpScore(int getUpScore) {
        this.getUpScore = getUpScore;
    }

    public int getGetUpToDeepAvg() {
        return getUpToDeepAvg;
    }

    public void setGetUpToDeepAvg(int getUpToDeepAvg) {
        this.getUpToDeepAvg = getUpToDeepAvg;
    }

    public int getHealthIndex() {
        return healthIndex;
    }

    public void setHealthIndex(int healthIndex) {
        this.healthIndex = healthIndex;
    }

    public int getHeartValue() {
        return heartValue;
    }

    public void setHeartValue(int heartValue) {
        this.heartValue = heartValue;
    }

    public int getHighValue() {
        return highValue;
    }

    public void setHighValue(int highValue) {
        this.highValue = highValue;
    }

    public int getHrvValue() {
        return hrvValue;
    }

    public void setHrvValue(int hrvValue) {
        this.hrvValue = hrvValue;
    }

    public int getHypopnea() {
        return hypopnea;
    }

    public void setHypopnea(int hypopnea) {
        this.hypopnea = hypopnea;
    }

    public int getHypoxiaTime() {
        return hypoxiaTime;
    }

    public void setHypoxiaTime(int hypoxiaTime) {
        this.hypoxiaTime = hypoxiaTime;
    }

    public float getInsomniaDuration() {
        return insomniaDuration;
    }

    public void setInsomniaDuration(float insomniaDuration) {
        this.insomniaDuration = insomniaDuration;
    }

    public int getInsomniaLength() {
        return insomniaLength;
    }

    public void setInsomniaLength(int insomniaLength) {
        this.insomniaLength = insomniaLength;
    }

    public int getInsomniaScore() {
        return insomniaScore;
    }

    public void setInsomniaScore(int insomniaScore) {
        this.insomniaScore = insomniaScore;
    }

    public int getInsomniaTag() {
        return insomniaTag;
    }

    public void setInsomniaTag(int insomniaTag) {
        this.insomniaTag = insomniaTag;
    }

    public int getInsomniaTimes() {
        return insomniaTimes;
    }

    public void setInsomniaTimes(int insomniaTimes) {
        this.insomniaTimes = insomniaTimes;
    }

    public int getIsHypoxia() {
        return isHypoxia;
    }

    public void setIsHypoxia(int isHypoxia) {
        this.isHypoxia = isHypoxia;
    }

    public int getLeadSign() {
        return leadSign;
    }

    public void setLeadSign(int leadSign) {
        this.leadSign = leadSign;
    }

    public float getLightHour() {
        return lightHour;
    }

    public void setLightHour(float lightHour) {
        this.lightHour = lightHour;
    }

    public int getLowValue() {
        return lowValue;
    }

    public void setLowValue(int lowValue) {
        this.lowValue = lowValue;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * The is-prefixed getter of the boolean manual, unlike the int getIsManual of
     * BloodPressureBean.
     */
    public boolean isManual() {
        return manual;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public int getOnePointDuration() {
        return onePointDuration;
    }

    public void setOnePointDuration(int onePointDuration) {
        this.onePointDuration = onePointDuration;
    }

    public String getOneSleLine() {
        return oneSleLine;
    }

    public void setOneSleLine(String oneSleLine) {
        this.oneSleLine = oneSleLine;
    }

    public List<Integer> getOriginSigns() {
        return originSigns;
    }

    public void setOriginSigns(List<Integer> originSigns) {
        this.originSigns = originSigns;
    }

    public float getOriginValue() {
        return originValue;
    }

    public void setOriginValue(float originValue) {
        this.originValue = originValue;
    }

    public float getOtherDuration() {
        return otherDuration;
    }

    public void setOtherDuration(float otherDuration) {
        this.otherDuration = otherDuration;
    }

    public int getOxygenValue() {
        return oxygenValue;
    }

    public void setOxygenValue(int oxygenValue) {
        this.oxygenValue = oxygenValue;
    }

    public String getPhoneSystemVersion() {
        return phoneSystemVersion;
    }

    public void setPhoneSystemVersion(String phoneSystemVersion) {
        this.phoneSystemVersion = phoneSystemVersion;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getRespirationRate() {
        return respirationRate;
    }

    public void setRespirationRate(int respirationRate) {
        this.respirationRate = respirationRate;
    }

    /**
     * Returns the stored list itself, or null if setResult8 never ran.
     */
    public List<Integer> getResult8() {
        return result8;
    }

    public void setResult8(List<Integer> result8) {
        this.result8 = result8;
    }

    public String getRrStr() {
        return rrStr;
    }

    public void setRrStr(String rrStr) {
        this.rrStr = rrStr;
    }

    public int getSdkType() {
        return sdkType;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public int getSleHour() {
        return sleHour;
    }

    public void setSleHour(int sleHour) {
        this.sleHour = sleHour;
    }

    public String getSleLine() {
        return sleLine;
    }

    public void setSleLine(String sleLine) {
        this.sleLine = sleLine;
    }

    public int getSleMinute() {
        return sleMinute;
    }

    public void setSleMinute(int sleMinute) {
        this.sleMinute = sleMinute;
    }

    public int getSleepEfficiencyScore() {
        return sleepEfficiencyScore;
    }

    public void setSleepEfficiencyScore(int sleepEfficiencyScore) {
        this.sleepEfficiencyScore = sleepEfficiencyScore;
    }

    public int getSleepLevel() {
        return sleepLevel;
    }

    public void setSleepLevel(int sleepLevel) {
        this.sleepLevel = sleepLevel;
    }

    public int getSleepTag() {
        return sleepTag;
    }

    public void setSleepTag(int sleepTag) {
        this.sleepTag = sleepTag;
    }

    public long getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(long sleepTime) {
        this.sleepTime = sleepTime;
    }

    public int getSleepTimeScore() {
        return sleepTimeScore;
    }

    public void setSleepTimeScore(int sleepTimeScore) {
        this.sleepTimeScore = sleepTimeScore;
    }

    public int getSleepType() {
        return sleepType;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    public int getSportValue() {
        return sportValue;
    }

    public void setSportValue(int sportValue) {
        this.sportValue = sportValue;
    }

    public long getStartInsomniaTime() {
        return startInsomniaTime;
    }

    public void setStartInsomniaTime(long startInsomniaTime) {
        this.startInsomniaTime = startInsomniaTime;
    }

    public int getStepValue() {
        return stepValue;
    }

    public void setStepValue(int stepValue) {
        this.stepValue = stepValue;
    }

    public long getStopInsomniaTime() {
        return stopInsomniaTime;
    }

    public void setStopInsomniaTime(long stopInsomniaTime) {
        this.stopInsomniaTime = stopInsomniaTime;
    }

    public int getSystolic() {
        return systolic;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    /**
     * Returns seconds as stored; DevFunBean's constructor passes this to its own t without change.
     */
    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public int getTemp1() {
        return temp1;
    }

    public void setTemp1(int temp1) {
        this.temp1 = temp1;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUploaded() {
        return uploaded;
    }

    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;
    }

    /**
     * Returns the generic int value field, which is 0 when unset.
     */
    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getVein() {
        return vein;
    }

    public void setVein(int vein) {
        this.vein = vein;
    }

    public long getWakeTime() {
        return wakeTime;
    }

    public void setWakeTime(long wakeTime) {
        this.wakeTime = wakeTime;
    }

    public int getWakeupTime() {
        return wakeupTime;
    }

    public void setWakeupTime(int wakeupTime) {
        this.wakeupTime = wakeupTime;
    }

    public boolean isWearStatus() {
        return wearStatus;
    }

    public void setWearStatus(boolean wearStatus) {
        this.wearStatus = wearStatus;
    }
}
