/*
 * Holds one sleep session's figures: times, stage durations, scores, modes, tags and two string
 * fields. It is either built empty for the setters or filled by the copying constructor, which
 * reads each of its 37 fields from a downloaded record with no conversion. No setter validates its
 * argument, so scores, durations and times can hold any value their type allows. The bean computes
 * nothing from its fields; derived figures must be set by the caller or arrive already filled.
 */
package com.eltavel.fitup.health.model;

/**
 * One sleep session as the server keeps it: t (the day) and the sleep and wake times in seconds,
 * stage durations in hours.
 */
public class HomeSleepBean {
    /**
     * The mode, type, level and tag fields here and below are plain ints; the bean gives no
     * meaning to their values and rejects none.
     */
    private int accurateType;
    private String dataType;
    private String datestr;
    private int deepAndLightMode;
    /**
     * deepHour and lightHour are floats, so fractional values survive, while sleHour and sleMinute
     * below are separate ints that hold only whole numbers.
     */
    private float deepHour;
    /**
     * Like every score field in this bean, this is an int with no range check.
     */
    private int deepScore;
    private int exitSleepMode;
    private int exitSleepScore;
    private int fallAsleepScore;
    /**
     * firstDeepDuration, onePointDuration and insomniaLength are ints, whereas getUpDuration,
     * insomniaDuration and otherDuration are floats; a caller setting one of the int fields from a
     * fractional source must round or cast first.
     */
    private int firstDeepDuration;
    private float getUpDuration;
    private int getUpScore;
    private int getUpToDeepAvg;
    private float insomniaDuration;
    private int insomniaLength;
    private int insomniaScore;
    private int insomniaTag;
    /**
     * An int with no check against insomniaDuration or insomniaLength, so the three can disagree.
     */
    private int insomniaTimes;
    private float lightHour;
    private int onePointDuration;
    /**
     * oneSleLine and sleLine are stored as given and never parsed here, so any format rules live
     * with the code that writes and reads them.
     */
    private String oneSleLine;
    private float otherDuration;
    private int sleHour;
    private String sleLine;
    private int sleMinute;
    private int sleepEfficiencyScore;
    private int sleepLevel;
    private int sleepTag;
    /**
     * sleepTime and wakeTime are longs, with no check that one comes before the other.
     */
    private long sleepTime;
    private int sleepTimeScore;
    private int sleepType;
    /**
     * An int copied from the record and never checked.
     */
    private int span;
    /**
     * startInsomniaTime and stopInsomniaTime are likewise unchecked, so a stop before the start is
     * stored as it is.
     */
    private long startInsomniaTime;
    private long stopInsomniaTime;
    private long t;
    private long wakeTime;
    /**
     * This is separate from the long wakeTime above; the constructor copies each from its own
     * getter, so neither is derived from the other.
     */
    private int wakeupTime;

    /**
     * Leaves every number at 0 and dataType, datestr, sleLine and oneSleLine null until the
     * setters run.
     */
    public HomeSleepBean() {
    }

    /**
     * Copies the sleep fields of a record downloaded from the server.
     */
    public HomeSleepBean(DownloadDataBean downloadDataBean) {
        // Reads the record's getters one per field, in declaration order; a null record throws
        // NullPointerException on this first read, before any field is set.
        this.accurateType = downloadDataBean.getAccurateType();
        this.dataType = downloadDataBean.getDataType();
        this.datestr = downloadDataBean.getDatestr();
        this.deepAndLightMode = downloadDataBean.getDeepAndLightMode();
        this.deepHour = downloadDataBean.getDeepHour();
        this.deepScore = downloadDataBean.getDeepScore();
        this.exitSleepMode = downloadDataBean.getExitSleepMode();
        this.exitSleepScore = downloadDataBean.getExitSleepScore();
        this.fallAsleepScore = downloadDataBean.getFallAsleepScore();
        this.firstDeepDuration = downloadDataBean.getFirstDeepDuration();
        // The record's getter is getGetUpDuration: the usual get prefix on a property that is
        // already named getUpDuration.
        this.getUpDuration = downloadDataBean.getGetUpDuration();
        this.getUpScore = downloadDataBean.getGetUpScore();
        this.getUpToDeepAvg = downloadDataBean.getGetUpToDeepAvg();
        this.insomniaDuration = downloadDataBean.getInsomniaDuration();
        this.insomniaLength = downloadDataBean.getInsomniaLength();
        this.insomniaScore = downloadDataBean.getInsomniaScore();
        this.insomniaTag = downloadDataBean.getInsomniaTag();
        this.insomniaTimes = downloadDataBean.getInsomniaTimes();
        this.lightHour = downloadDataBean.getLightHour();
        this.onePointDuration = downloadDataBean.getOnePointDuration();
        this.oneSleLine = downloadDataBean.getOneSleLine();
        this.otherDuration = downloadDataBean.getOtherDuration();
        this.sleHour = downloadDataBean.getSleHour();
        // Strings are copied by reference, so the bean and the record share the same immutable
        // String objects.
        this.sleLine = downloadDataBean.getSleLine();
        this.sleMinute = downloadDataBean.getSleMinute();
        this.sleepEfficiencyScore = downloadDataBean.getSleepEfficiencyScore();
        this.sleepLevel = downloadDataBean.getSleepLevel();
        this.sleepTag = downloadDataBean.getSleepTag();
        this.sleepTime = downloadDataBean.getSleepTime();
        this.sleepTimeScore = downloadDataBean.getSleepTimeScore();
        this.sleepType = downloadDataBean.getSleepType();
        this.span = downloadDataBean.getSpan();
        this.startInsomniaTime = downloadDataBean.getStartInsomniaTime();
        this.stopInsomniaTime = downloadDataBean.getStopInsomniaTime();
        // t and the other times are copied with no unit change, so they stay in whatever unit the
        // record holds.
        this.t = downloadDataBean.getT();
        this.wakeTime = downloadDataBean.getWakeTime();
        this.wakeupTime = downloadDataBean.getWakeupTime();
    }

    public int getAccurateType() {
        return accurateType;
    }

    public void setAccurateType(int accurateType) {
        this.accurateType = accurateType;
    }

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

    public int getFirstDeepDuration() {
        return firstDeepDuration;
    }

    public void setFirstDeepDuration(int firstDeepDuration) {
        this.firstDeepDuration = firstDeepDuration;
    }

    /**
     * A JavaBeans-style introspector reads this getter as the property getUpDuration, matching the
     * field name.
     */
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

    /**
     * The same doubled prefix applies here: the property is getUpToDeepAvg, an int unlike the
     * float getUpDuration.
     */
    public int getGetUpToDeepAvg() {
        return getUpToDeepAvg;
    }

    public void setGetUpToDeepAvg(int getUpToDeepAvg) {
        this.getUpToDeepAvg = getUpToDeepAvg;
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

    public float getLightHour() {
        return lightHour;
    }

    public void setLightHour(float lightHour) {
        this.lightHour = lightHour;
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

    /**
     * Stores the reference as given, and null is accepted.
     */
    public void setOneSleLine(String oneSleLine) {
        this.oneSleLine = oneSleLine;
    }

    public float getOtherDuration() {
        return otherDuration;
    }

    public void setOtherDuration(float otherDuration) {
        this.otherDuration = otherDuration;
    }

    /**
     * Returns the int set by setSleHour; nothing ties it to deepHour or lightHour.
     */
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

    /**
     * Accepts any int, because no score setter clamps its argument.
     */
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

    /**
     * Accepts any long; nothing compares it with wakeTime.
     */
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

    public long getStartInsomniaTime() {
        return startInsomniaTime;
    }

    /**
     * Accepts any long, including one after stopInsomniaTime.
     */
    public void setStartInsomniaTime(long startInsomniaTime) {
        this.startInsomniaTime = startInsomniaTime;
    }

    public long getStopInsomniaTime() {
        return stopInsomniaTime;
    }

    public void setStopInsomniaTime(long stopInsomniaTime) {
        this.stopInsomniaTime = stopInsomniaTime;
    }

    /**
     * Returns t exactly as stored; any conversion between units belongs to the caller.
     */
    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public long getWakeTime() {
        return wakeTime;
    }

    public void setWakeTime(long wakeTime) {
        this.wakeTime = wakeTime;
    }

    /**
     * Returns the int wakeupTime, not the long returned by getWakeTime.
     */
    public int getWakeupTime() {
        return wakeupTime;
    }

    public void setWakeupTime(int wakeupTime) {
        this.wakeupTime = wakeupTime;
    }
}
