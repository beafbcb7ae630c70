package com.eltavel.fitup.health.model;

// GENBEAN
public class HomeSleepBean {
    private int accurateType;
    private int deepAndLightMode;
    private int deepHour;
    private int deepScore;
    private int exitSleepMode;
    private int exitSleepScore;
    private int fallAsleepScore;
    private int firstDeepDuration;
    private int getUpDuration;
    private int getUpScore;
    private int getUpToDeepAvg;
    private int insomniaDuration;
    private int insomniaLength;
    private int insomniaScore;
    private int insomniaTag;
    private int insomniaTimes;
    private int lightHour;
    private int onePointDuration;
    private int oneSleLine;
    private int otherDuration;
    private int sleHour;
    private int sleLine;
    private int sleMinute;
    private int sleepEfficiencyScore;
    private int sleepLevel;
    private int sleepTag;
    private int sleepTime;
    private int sleepTimeScore;
    private int sleepType;
    private int span;
    private int startInsomniaTime;
    private int stopInsomniaTime;
    private int t;
    private int wakeTime;
    private int wakeupTime;
    private String dataType;

    public int getAccurateType() {
        return accurateType;
    }

    public void setAccurateType(int accurateType) {
        this.accurateType = accurateType;
    }

    public int getDeepAndLightMode() {
        return deepAndLightMode;
    }

    public void setDeepAndLightMode(int deepAndLightMode) {
        this.deepAndLightMode = deepAndLightMode;
    }

    public int getDeepHour() {
        return deepHour;
    }

    public void setDeepHour(int deepHour) {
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

    public int getLightHour() {
        return lightHour;
    }

    public void setLightHour(int lightHour) {
        this.lightHour = lightHour;
    }

    public int getOnePointDuration() {
        return onePointDuration;
    }

    public void setOnePointDuration(int onePointDuration) {
        this.onePointDuration = onePointDuration;
    }

    public int getOneSleLine() {
        return oneSleLine;
    }

    public void setOneSleLine(int oneSleLine) {
        this.oneSleLine = oneSleLine;
    }

    public int getOtherDuration() {
        return otherDuration;
    }

    public void setOtherDuration(int otherDuration) {
        this.otherDuration = otherDuration;
    }

    public int getSleHour() {
        return sleHour;
    }

    public void setSleHour(int sleHour) {
        this.sleHour = sleHour;
    }

    public int getSleLine() {
        return sleLine;
    }

    public void setSleLine(int sleLine) {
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

    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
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

    public int getStartInsomniaTime() {
        return startInsomniaTime;
    }

    public void setStartInsomniaTime(int startInsomniaTime) {
        this.startInsomniaTime = startInsomniaTime;
    }

    public int getStopInsomniaTime() {
        return stopInsomniaTime;
    }

    public void setStopInsomniaTime(int stopInsomniaTime) {
        this.stopInsomniaTime = stopInsomniaTime;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public int getWakeTime() {
        return wakeTime;
    }

    public void setWakeTime(int wakeTime) {
        this.wakeTime = wakeTime;
    }

    public int getWakeupTime() {
        return wakeupTime;
    }

    public void setWakeupTime(int wakeupTime) {
        this.wakeupTime = wakeupTime;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
}
