// Stand-in for the Veep watch SDK (com.evmero.protocol): screen brightness setting (a time window with its own level and the level outside it).
package com.evmero.protocol.model.settings;

public class ScreenSetting {
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int level;
    private int otherLevel;

    public ScreenSetting(int startHour, int startMinute, int endHour, int endMinute, int level, int otherLevel) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.level = level;
        this.otherLevel = otherLevel;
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

    @Override
    public String toString() {
        return "ScreenSetting{" + "startHour=" + startHour + ", " + "startMinute=" + startMinute + ", " + "endHour=" + endHour + ", " + "endMinute=" + endMinute + ", " + "level=" + level + ", " + "otherLevel=" + otherLevel + "}";
    }
}
