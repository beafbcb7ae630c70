// Stand-in for the Veep watch SDK (com.evmero.protocol): screen brightness state of the watch, with the level range,
// step and automatic level it offers.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EScreenLight;

public class ScreenLightData {
    private EScreenLight status;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int level;
    private int otherLevel;
    private int maxLevel;
    private int minLevel;
    private int step;
    private int auto;

    public ScreenLightData(EScreenLight status, int startHour, int startMinute, int endHour, int endMinute, int level, int otherLevel,
                           int maxLevel, int minLevel, int step, int auto) {
        this.status = status;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.level = level;
        this.otherLevel = otherLevel;
        this.maxLevel = maxLevel;
        this.minLevel = minLevel;
        this.step = step;
        this.auto = auto;
    }

    public EScreenLight getStatus() {
        return status;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public int getLevel() {
        return level;
    }

    public int getOtherLevel() {
        return otherLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public int getStep() {
        return step;
    }

    public int getAuto() {
        return auto;
    }

    @Override
    public String toString() {
        return "ScreenLightData{" + "status=" + status + ", " + "startHour=" + startHour + ", " + "startMinute=" + startMinute + ", " + "endHour=" + endHour + ", " + "endMinute=" + endMinute + ", " + "level=" + level + ", " + "otherLevel=" + otherLevel + ", "
                + "maxLevel=" + maxLevel + ", " + "minLevel=" + minLevel + ", " + "step=" + step + ", " + "auto=" + auto + "}";
    }
}
