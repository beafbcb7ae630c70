// Stand-in for the Veep watch SDK (com.evmero.protocol): night wrist-turn (raise to wake) setting.
package com.evmero.protocol.model.settings;

import com.evmero.protocol.model.datas.TimeData;

public class NightTurnWristSetting {
    private boolean isOpen;
    private TimeData startTime;
    private TimeData endTime;
    private int level;

    public NightTurnWristSetting(boolean isOpen, TimeData startTime, TimeData endTime, int level) {
        this.isOpen = isOpen;
        this.startTime = startTime;
        this.endTime = endTime;
        this.level = level;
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

    public boolean isOpen() {
        return isOpen;
    }

    @Override
    public String toString() {
        return "NightTurnWristSetting{" + "isOpen=" + isOpen + ", " + "startTime=" + startTime + ", " + "endTime=" + endTime + ", " + "level=" + level + "}";
    }
}
