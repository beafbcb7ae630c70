/*
 * Holds the night wrist-turn setting: operation status, support for custom time ranges, on/off,
 * start and end times, sensitivity level and the device's standard level. It is built either from
 * a NightTurnWristeData reply, copying all seven values, or from values chosen in the app. In the
 * app case the status is preset to SUCCESS, and the custom-time flag and default level stay false
 * and 0. Every field has a getter and a setter.
 */
package com.eltavel.fitup.deviceopt.model;

import com.evmero.protocol.model.datas.NightTurnWristeData;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.enums.ENightTurnWristeStatus;

public class NightTurn {

    public static final String TAG = "NightTurn";

    /**
     * Status of the read or write that produced this object.
     */
    private ENightTurnWristeStatus OprateStauts;

    private boolean isSupportCustomSettingTime; //是否支持自定义时间段

    private boolean nightTureWirsteStatusOpen;
    private TimeData startTime; //开启开始时间
    private TimeData endTime; //开启结束时间
    private int level; //灵敏度

    private int defaultLevel; //标准灵敏度

    public NightTurn() {
    }

    /**
     * For a setting composed in the app. The start and end TimeData references are stored as
     * passed, and the level is not range-checked.
     */
    public NightTurn(boolean isOpen, TimeData startTime, TimeData endTime, int level) {
        this.OprateStauts = ENightTurnWristeStatus.SUCCESS;
        this.nightTureWirsteStatusOpen = isOpen;
        this.startTime = startTime;
        this.endTime = endTime;
        this.level = level;
    }

    /**
     * Copies all seven fields, including the reply's own status, which may differ from SUCCESS,
     * and the device's standard sensitivity level.
     */
    public NightTurn(NightTurnWristeData nightTurnWristeData) {
        this.OprateStauts = nightTurnWristeData.getOprateStauts();
        this.isSupportCustomSettingTime = nightTurnWristeData.isSupportCustomSettingTime();
        this.nightTureWirsteStatusOpen = nightTurnWristeData.isNightTureWirsteStatusOpen();
        this.startTime = nightTurnWristeData.getStartTime();
        this.endTime = nightTurnWristeData.getEndTime();
        this.level = nightTurnWristeData.getLevel();
        this.defaultLevel = nightTurnWristeData.getDefaultLevel();
    }

    public int getDefaultLevel() {
        return defaultLevel;
    }

    public void setDefaultLevel(int defaultLevel) {
        this.defaultLevel = defaultLevel;
    }

    public boolean isSupportCustomSettingTime() {
        return isSupportCustomSettingTime;
    }

    public void setSupportCustomSettingTime(boolean supportCustomSettingTime) {
        isSupportCustomSettingTime = supportCustomSettingTime;
    }

    public TimeData getStartTime() {
        return startTime;
    }

    public void setStartTime(TimeData startTime) {
        this.startTime = startTime;
    }

    public TimeData getEndTime() {
        return endTime;
    }

    public void setEndTime(TimeData endTime) {
        this.endTime = endTime;
    }

    public ENightTurnWristeStatus getOprateStauts() {
        return OprateStauts;
    }

    public void setOprateStauts(ENightTurnWristeStatus oprateStauts) {
        OprateStauts = oprateStauts;
    }

    public boolean isNightTureWirsteStatusOpen() {
        return nightTureWirsteStatusOpen;
    }

    public void setNightTureWirsteStatusOpen(boolean nightTureWirsteStatusOpen) {
        this.nightTureWirsteStatusOpen = nightTureWirsteStatusOpen;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return "NightTurn{" +
                "OprateStauts=" + OprateStauts +
                ", isSupportCustomSettingTime=" + isSupportCustomSettingTime +
                ", nightTureWirsteStatusOpen=" + nightTureWirsteStatusOpen +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", level=" + level +
                ", defaultLevel=" + defaultLevel +
                '}';
    }
}
