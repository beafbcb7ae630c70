/*
 * Screen brightness settings, created empty, from a period and two levels, or copied whole from a
 * ScreenLightData reply. Only that last path fills status and the device limits maxLevel,
 * minLevel, auto and step; the other two leave them null or 0. Nothing here checks that a level
 * lies between minLevel and maxLevel or fits step.
 */
package com.eltavel.fitup.deviceopt.model;

import com.evmero.protocol.model.datas.ScreenLightData;
import com.evmero.protocol.model.enums.EScreenLight;

/**
 * Screen brightness: the night period with its level, the level for the rest of the day (otherLeverl),
 * the range and step the watch allows, and its auto value.
 */
public class ScreenLight {

    /**
     * Null unless built from ScreenLightData or set through setStatus.
     */
    private EScreenLight status;
    /**
     * Period hours and minutes are stored as given, with no range check or ordering check between
     * start and end.
     */
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int level;
    private int otherLeverl;
    /**
     * maxLevel, minLevel and step are 0 after the six-argument constructor, so such an instance
     * carries no usable range until they are set.
     */
    private int maxLevel;
    private int minLevel;
    private int auto;
    private int step;

    public ScreenLight() {
    }

    /**
     * Argument order is start hour, start minute, end hour, end minute, level, otherLeverl; the
     * two level arguments are both ints, so swapping them compiles silently.
     */
    public ScreenLight(int startHour, int startMinute, int endHour, int endMinute, int level, int otherLeverl) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.level = level;
        this.otherLeverl = otherLeverl;
    }

    /**
     * Copies eleven values; getOtherLevel feeds otherLeverl. A null argument throws
     * NullPointerException at the first getter call.
     */
    public ScreenLight(ScreenLightData screenLightData) {
        this.status = screenLightData.getStatus();
        this.startHour = screenLightData.getStartHour();
        this.startMinute = screenLightData.getStartMinute();
        this.endHour = screenLightData.getEndHour();
        this.endMinute = screenLightData.getEndMinute();
        this.level = screenLightData.getLevel();
        this.otherLeverl = screenLightData.getOtherLevel();
        this.maxLevel = screenLightData.getMaxLevel();
        this.minLevel = screenLightData.getMinLevel();
        this.auto = screenLightData.getAuto();
        this.step = screenLightData.getStep();
    }

    public EScreenLight getStatus() {
        return status;
    }

    public void setStatus(EScreenLight status) {
        this.status = status;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getOtherLeverl() {
        return otherLeverl;
    }

    /**
     * The accessors keep the field's spelling, so bean or JSON mapping by name sees the property
     * as otherLeverl.
     */
    public void setOtherLeverl(int otherLeverl) {
        this.otherLeverl = otherLeverl;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }

    public int getAuto() {
        return auto;
    }

    /**
     * auto is a plain int, not a boolean, and any value is accepted.
     */
    public void setAuto(int auto) {
        this.auto = auto;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    @Override
    public String toString() {
        // Prints all eleven fields, an unset status as "null".
        return "ScreenLight{" + "status=" + status + ", startHour=" + startHour + ", startMinute=" + startMinute + ", endHour=" + endHour + ", endMinute=" + endMinute + ", level=" + level + ", otherLeverl=" + otherLeverl + ", maxLevel=" + maxLevel + ", minLevel=" + minLevel + ", auto=" + auto + ", step=" + step + "}";
    }
}
