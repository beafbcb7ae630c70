/*
 * One night's sleep record with many score and duration fields. The SleepData constructor copies
 * only nine basic values, date through sleepLine; every field from oneSleLine down keeps its
 * default of null or 0 until a setter is called. The fields have no cross-checks, so allSleepTime
 * need not equal deepSleepTime plus lowSleepTime unless whoever fills them makes it so.
 */
package com.eltavel.fitup.deviceopt.model;

import com.evmero.protocol.model.datas.SleepData;
import com.evmero.protocol.model.datas.TimeData;

/**
 * One night of sleep from the watch: times, durations in minutes, quality and the sleep curve.
 * The score and insomnia fields are filled only by watches that report precise sleep.
 */
public class Sleep {

    /**
     * Stored as given; nothing here parses the string or checks its format.
     */
    private String date;  // yyyy-MM-dd the record is filed under
    /**
     * Holds TimeData references; the getters return these same objects, so any change made through
     * a returned object is seen by this record as well.
     */
    private TimeData sleepDown;
    private TimeData sleepUp;
    private int allSleepTime;  // minutes
    /**
     * deepSleepTime and lowSleepTime are stored independently of allSleepTime and are not
     * recomputed when any of them changes.
     */
    private int deepSleepTime;
    private int lowSleepTime;
    private int wakeCount;
    private int sleepQulity;
    /**
     * Kept as the raw string received; this class neither parses nor validates it.
     */
    private String sleepLine;
    private String oneSleLine;  // JSON list of SleepDurationInfo
    /**
     * From span down, every int field is 0 after both constructors, so a stored 0 cannot be told
     * apart from a value that was never set. Example: a record built from SleepData with
     * allSleepTime 420 still reports deepScore 0 and insomniaTimes 0.
     */
    private int span;
    private int cali_flag;
    private int sleepType;
    private int accurateType;
    private int sleepTag;
    private int getUpScore;
    private int deepScore;
    private int sleepEfficiencyScore;
    private int fallAsleepScore;
    private int sleepTimeScore;
    private int exitSleepScore;
    private int exitSleepMode;
    private int deepAndLightMode;
    private int getUpDuration;
    private int otherDuration;
    private int firstDeepDuration;
    private int getUpToDeepAvg;
    private int onePointDuration;
    /**
     * The insomnia fields are set only through their setters; no constructor reads them.
     */
    private int insomniaTag;
    private int insomniaScore;
    private int insomniaTimes;
    private int insomniaLength;
    private int insomniaDuration;

    public Sleep() {
    }

    /**
     * Copies nine values out of sleepData in one pass; a null argument throws NullPointerException
     * at the first getter call. oneSleLine and all fields after it are not read from sleepData.
     */
    public Sleep(SleepData sleepData) {
        this.date = sleepData.getDate();
        this.sleepDown = sleepData.getSleepDown();
        this.sleepUp = sleepData.getSleepUp();
        this.allSleepTime = sleepData.getAllSleepTime();
        this.deepSleepTime = sleepData.getDeepSleepTime();
        this.lowSleepTime = sleepData.getLowSleepTime();
        this.wakeCount = sleepData.getWakeCount();
        this.sleepQulity = sleepData.getSleepQulity();
        this.sleepLine = sleepData.getSleepLine();
    }

    public String getDate() {
        return date;
    }

    /**
     * Accepts any string, including null, with no date check.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public TimeData getSleepDown() {
        return sleepDown;
    }

    public void setSleepDown(TimeData sleepDown) {
        this.sleepDown = sleepDown;
    }

    public TimeData getSleepUp() {
        return sleepUp;
    }

    public void setSleepUp(TimeData sleepUp) {
        this.sleepUp = sleepUp;
    }

    public int getAllSleepTime() {
        return allSleepTime;
    }

    /**
     * Changing the total does not adjust deepSleepTime or lowSleepTime, which keep their old
     * values.
     */
    public void setAllSleepTime(int allSleepTime) {
        this.allSleepTime = allSleepTime;
    }

    public int getDeepSleepTime() {
        return deepSleepTime;
    }

    public void setDeepSleepTime(int deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public int getLowSleepTime() {
        return lowSleepTime;
    }

    public void setLowSleepTime(int lowSleepTime) {
        this.lowSleepTime = lowSleepTime;
    }

    public int getWakeCount() {
        return wakeCount;
    }

    public void setWakeCount(int wakeCount) {
        this.wakeCount = wakeCount;
    }

    public int getSleepQulity() {
        return sleepQulity;
    }

    public void setSleepQulity(int sleepQulity) {
        this.sleepQulity = sleepQulity;
    }

    public String getSleepLine() {
        return sleepLine;
    }

    public void setSleepLine(String sleepLine) {
        this.sleepLine = sleepLine;
    }

    public String getOneSleLine() {
        return oneSleLine;
    }

    /**
     * Stored unchanged; nothing here checks that the string is valid JSON or matches
     * SleepDurationInfo.
     */
    public void setOneSleLine(String oneSleLine) {
        this.oneSleLine = oneSleLine;
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    /**
     * The accessors keep the underscore of cali_flag, so bean or JSON mapping by name sees the
     * property as cali_flag.
     */
    public int getCali_flag() {
        return cali_flag;
    }

    public void setCali_flag(int cali_flag) {
        this.cali_flag = cali_flag;
    }

    public int getSleepType() {
        return sleepType;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    public int getAccurateType() {
        return accurateType;
    }

    public void setAccurateType(int accurateType) {
        this.accurateType = accurateType;
    }

    public int getSleepTag() {
        return sleepTag;
    }

    public void setSleepTag(int sleepTag) {
        this.sleepTag = sleepTag;
    }

    /**
     * The doubled "Get" comes from the usual get prefix placed before the field name getUpScore;
     * bean mapping resolves it back to the property getUpScore.
     */
    public int getGetUpScore() {
        return getUpScore;
    }

    public void setGetUpScore(int getUpScore) {
        this.getUpScore = getUpScore;
    }

    public int getDeepScore() {
        return deepScore;
    }

    public void setDeepScore(int deepScore) {
        this.deepScore = deepScore;
    }

    public int getSleepEfficiencyScore() {
        return sleepEfficiencyScore;
    }

    public void setSleepEfficiencyScore(int sleepEfficiencyScore) {
        this.sleepEfficiencyScore = sleepEfficiencyScore;
    }

    public int getFallAsleepScore() {
        return fallAsleepScore;
    }

    public void setFallAsleepScore(int fallAsleepScore) {
        this.fallAsleepScore = fallAsleepScore;
    }

    public int getSleepTimeScore() {
        return sleepTimeScore;
    }

    public void setSleepTimeScore(int sleepTimeScore) {
        this.sleepTimeScore = sleepTimeScore;
    }

    public int getExitSleepScore() {
        return exitSleepScore;
    }

    public void setExitSleepScore(int exitSleepScore) {
        this.exitSleepScore = exitSleepScore;
    }

    public int getExitSleepMode() {
        return exitSleepMode;
    }

    public void setExitSleepMode(int exitSleepMode) {
        this.exitSleepMode = exitSleepMode;
    }

    public int getDeepAndLightMode() {
        return deepAndLightMode;
    }

    public void setDeepAndLightMode(int deepAndLightMode) {
        this.deepAndLightMode = deepAndLightMode;
    }

    /**
     * Same doubled prefix as getGetUpScore, resolving to the property getUpDuration.
     */
    public int getGetUpDuration() {
        return getUpDuration;
    }

    public void setGetUpDuration(int getUpDuration) {
        this.getUpDuration = getUpDuration;
    }

    public int getOtherDuration() {
        return otherDuration;
    }

    public void setOtherDuration(int otherDuration) {
        this.otherDuration = otherDuration;
    }

    public int getFirstDeepDuration() {
        return firstDeepDuration;
    }

    public void setFirstDeepDuration(int firstDeepDuration) {
        this.firstDeepDuration = firstDeepDuration;
    }

    public int getGetUpToDeepAvg() {
        return getUpToDeepAvg;
    }

    public void setGetUpToDeepAvg(int getUpToDeepAvg) {
        this.getUpToDeepAvg = getUpToDeepAvg;
    }

    public int getOnePointDuration() {
        return onePointDuration;
    }

    public void setOnePointDuration(int onePointDuration) {
        this.onePointDuration = onePointDuration;
    }

    public int getInsomniaTag() {
        return insomniaTag;
    }

    public void setInsomniaTag(int insomniaTag) {
        this.insomniaTag = insomniaTag;
    }

    public int getInsomniaScore() {
        return insomniaScore;
    }

    public void setInsomniaScore(int insomniaScore) {
        this.insomniaScore = insomniaScore;
    }

    public int getInsomniaTimes() {
        return insomniaTimes;
    }

    public void setInsomniaTimes(int insomniaTimes) {
        this.insomniaTimes = insomniaTimes;
    }

    public int getInsomniaLength() {
        return insomniaLength;
    }

    public void setInsomniaLength(int insomniaLength) {
        this.insomniaLength = insomniaLength;
    }

    public int getInsomniaDuration() {
        return insomniaDuration;
    }

    public void setInsomniaDuration(int insomniaDuration) {
        this.insomniaDuration = insomniaDuration;
    }

    @Override
    public String toString() {
        // Prints all 33 fields in declaration order; the two TimeData values use their own
        // toString, nulls print as "null", and sleepLine and oneSleLine are printed in full, so
        // the output grows with the length of those strings.
        return "Sleep{" + "date=" + date + ", sleepDown=" + sleepDown + ", sleepUp=" + sleepUp + ", allSleepTime=" + allSleepTime + ", deepSleepTime=" + deepSleepTime + ", lowSleepTime=" + lowSleepTime + ", wakeCount=" + wakeCount + ", sleepQulity=" + sleepQulity + ", sleepLine=" + sleepLine + ", oneSleLine=" + oneSleLine + ", span=" + span + ", cali_flag=" + cali_flag + ", sleepType=" + sleepType + ", accurateType=" + accurateType + ", sleepTag=" + sleepTag + ", getUpScore=" + getUpScore + ", deepScore=" + deepScore + ", sleepEfficiencyScore=" + sleepEfficiencyScore + ", fallAsleepScore=" + fallAsleepScore + ", sleepTimeScore=" + sleepTimeScore + ", exitSleepScore=" + exitSleepScore + ", exitSleepMode=" + exitSleepMode + ", deepAndLightMode=" + deepAndLightMode + ", getUpDuration=" + getUpDuration + ", otherDuration=" + otherDuration + ", firstDeepDuration=" + firstDeepDuration + ", getUpToDeepAvg=" + getUpToDeepAvg + ", onePointDuration=" + onePointDuration + ", insomniaTag=" + insomniaTag + ", insomniaScore=" + insomniaScore + ", insomniaTimes=" + insomniaTimes + ", insomniaLength=" + insomniaLength + ", insomniaDuration=" + insomniaDuration + "}";
    }
}
