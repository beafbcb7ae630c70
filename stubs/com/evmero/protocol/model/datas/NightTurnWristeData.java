// Stand-in for the Veep watch SDK (com.evmero.protocol): night wrist-turn state of the watch.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.ENightTurnWristeStatus;

public class NightTurnWristeData {
    private ENightTurnWristeStatus oprateStauts;
    private boolean isSupportCustomSettingTime;
    private boolean nightTureWirsteStatusOpen;
    private TimeData startTime;
    private TimeData endTime;
    private int level;
    private int defaultLevel;

    public NightTurnWristeData(ENightTurnWristeStatus oprateStauts, boolean isSupportCustomSettingTime, boolean nightTureWirsteStatusOpen, TimeData startTime, TimeData endTime, int level, int defaultLevel) {
        this.oprateStauts = oprateStauts;
        this.isSupportCustomSettingTime = isSupportCustomSettingTime;
        this.nightTureWirsteStatusOpen = nightTureWirsteStatusOpen;
        this.startTime = startTime;
        this.endTime = endTime;
        this.level = level;
        this.defaultLevel = defaultLevel;
    }

    public ENightTurnWristeStatus getOprateStauts() {
        return oprateStauts;
    }

    public TimeData getStartTime() {
        return startTime;
    }

    public TimeData getEndTime() {
        return endTime;
    }

    public int getLevel() {
        return level;
    }

    public int getDefaultLevel() {
        return defaultLevel;
    }

    public boolean isSupportCustomSettingTime() {
        return isSupportCustomSettingTime;
    }

    public boolean isNightTureWirsteStatusOpen() {
        return nightTureWirsteStatusOpen;
    }

    @Override
    public String toString() {
        return "NightTurnWristeData{" + "oprateStauts=" + oprateStauts + ", " + "isSupportCustomSettingTime=" + isSupportCustomSettingTime + ", " + "nightTureWirsteStatusOpen=" + nightTureWirsteStatusOpen + ", " + "startTime=" + startTime + ", " + "endTime=" + endTime + ", " + "level=" + level + ", " + "defaultLevel=" + defaultLevel + "}";
    }
}
