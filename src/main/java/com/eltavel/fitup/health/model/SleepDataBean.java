/*
 * Holds one sleep session as a flat, mutable set of fields with only the implicit no-argument
 * constructor, so a new bean has every number at 0 and both strings null. No method links one
 * field to another: allSleepTime is not derived from deepSleepTime and lowSleepTime, span is not
 * derived from sleepDown and sleepUp, and no score is checked against a range. Whoever fills the
 * bean must set related fields together to keep them consistent.
 */
package com.eltavel.fitup.health.model;

/**
 * One sleep session of the phone database: date the day it is filed under, sleepDown/sleepUp its
 * start and end in ms, durations in minutes, the sleep curves and the scores of precise sleep.
 */
public class SleepDataBean {
    /**
     * The accessors keep the underscore, as get_id and set_id, and cali_flag does the same; code
     * that finds these properties by name must use these exact spellings.
     */
    private int _id;
    private int accurateType;
    private int allSleepTime;
    private int cali_flag;
    /**
     * date and the other instants here are longs, so millisecond values far beyond the int range
     * fit without overflow.
     */
    private long date;
    private int deepAndLightMode;
    private int deepScore;
    private int deepSleepTime;
    private int exitSleepMode;
    private int exitSleepScore;
    private int fallAsleepScore;
    private int firstDeepDuration;
    private int getUpDuration;
    private int getUpScore;
    private int getUpToDeepAvg;
    private int insomniaDuration;
    /**
     * insomniaLength and insomniaDuration are separate ints; neither is computed from the other or
     * from startInsomniaTime and stopInsomniaTime.
     */
    private int insomniaLength;
    private int insomniaScore;
    private int insomniaTag;
    private int insomniaTimes;
    private int lowSleepTime;
    private int onePointDuration;
    /**
     * oneSleLine and sleepLine are kept as opaque strings; this class neither parses nor validates
     * their contents, and both are null until set.
     */
    private String oneSleLine;
    private int otherDuration;
    /**
     * sleepDown and sleepUp are set independently, so nothing here guarantees that sleepUp is
     * later than sleepDown.
     */
    private long sleepDown;
    private int sleepEfficiencyScore;
    private String sleepLine;
    private int sleepQulity;
    private int sleepTag;
    private int sleepTimeScore;
    private int sleepType;
    private long sleepUp;
    /**
     * span is an int beside the long instants; it is stored as given and not checked against
     * sleepUp minus sleepDown.
     */
    private int span;
    private long startInsomniaTime;
    private long stopInsomniaTime;
    /**
     * uploaded is an int rather than a boolean, so its setter accepts any value; a new bean starts
     * at 0.
     */
    private int uploaded;
    private int wakeCount;

    public int get_id() {
        return _id;
    }

    /**
     * The id is an int that is 0 on a fresh bean; this class neither assigns it nor checks it.
     */
    public void set_id(int _id) {
        this._id = _id;
    }

    public int getAccurateType() {
        return accurateType;
    }

    public void setAccurateType(int accurateType) {
        this.accurateType = accurateType;
    }

    public int getAllSleepTime() {
        return allSleepTime;
    }

    public void setAllSleepTime(int allSleepTime) {
        this.allSleepTime = allSleepTime;
    }

    /**
     * Returns the raw int without decoding any flag; a new bean reports 0.
     */
    public int getCali_flag() {
        return cali_flag;
    }

    public void setCali_flag(int cali_flag) {
        this.cali_flag = cali_flag;
    }

    public long getDate() {
        return date;
    }

    /**
     * Replaces the filing day without touching sleepDown or sleepUp, so the values can disagree if
     * only one of them is updated.
     */
    public void setDate(long date) {
        this.date = date;
    }

    public int getDeepAndLightMode() {
        return deepAndLightMode;
    }

    public void setDeepAndLightMode(int deepAndLightMode) {
        this.deepAndLightMode = deepAndLightMode;
    }

    public int getDeepScore() {
        return deepScore;
    }

    public void setDeepScore(int deepScore) {
        this.deepScore = deepScore;
    }

    public int getDeepSleepTime() {
        return deepSleepTime;
    }

    public void setDeepSleepTime(int deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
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

    public int getGetUpDuration() {
        return getUpDuration;
    }

    public void setGetUpDuration(int getUpDuration) {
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

    public int getInsomniaDuration() {
        return insomniaDuration;
    }

    public void setInsomniaDuration(int insomniaDuration) {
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

    public int getLowSleepTime() {
        return lowSleepTime;
    }

    public void setLowSleepTime(int lowSleepTime) {
        this.lowSleepTime = lowSleepTime;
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

    public int getOtherDuration() {
        return otherDuration;
    }

    public void setOtherDuration(int otherDuration) {
        this.otherDuration = otherDuration;
    }

    public long getSleepDown() {
        return sleepDown;
    }

    /**
     * Changing the start leaves span, allSleepTime and the curve strings as they were.
     */
    public void setSleepDown(long sleepDown) {
        this.sleepDown = sleepDown;
    }

    public int getSleepEfficiencyScore() {
        return sleepEfficiencyScore;
    }

    public void setSleepEfficiencyScore(int sleepEfficiencyScore) {
        this.sleepEfficiencyScore = sleepEfficiencyScore;
    }

    public String getSleepLine() {
        return sleepLine;
    }

    public void setSleepLine(String sleepLine) {
        this.sleepLine = sleepLine;
    }

    public int getSleepQulity() {
        return sleepQulity;
    }

    public void setSleepQulity(int sleepQulity) {
        this.sleepQulity = sleepQulity;
    }

    public int getSleepTag() {
        return sleepTag;
    }

    public void setSleepTag(int sleepTag) {
        this.sleepTag = sleepTag;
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

    /**
     * sleepType and accurateType are independent ints; setting one does not change the other.
     */
    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    public long getSleepUp() {
        return sleepUp;
    }

    public void setSleepUp(long sleepUp) {
        this.sleepUp = sleepUp;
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
     * The insomnia bounds are plain longs, and nothing checks that the start comes before the
     * stop.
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

    public int getUploaded() {
        return uploaded;
    }

    /**
     * Takes any int, including negatives, and no other field in the bean changes as a result.
     */
    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;
    }

    public int getWakeCount() {
        return wakeCount;
    }

    /**
     * wakeCount is stored as given and not derived from insomniaTimes or from either curve.
     */
    public void setWakeCount(int wakeCount) {
        this.wakeCount = wakeCount;
    }
}
