// Stand-in for the Veep watch SDK (com.evmero.protocol): one alarm of the watch alarm list.
package com.evmero.protocol.model.settings;

public class Alarm2Setting {
    private int alarmId;
    private int alarmHour;
    private int alarmMinute;
    private String repeatStatus;
    private int scene;
    private String unRepeatDate;
    private boolean isOpen;

    public Alarm2Setting(int alarmId, int alarmHour, int alarmMinute, String repeatStatus, int scene, String unRepeatDate, boolean isOpen) {
        this.alarmId = alarmId;
        this.alarmHour = alarmHour;
        this.alarmMinute = alarmMinute;
        this.repeatStatus = repeatStatus;
        this.scene = scene;
        this.unRepeatDate = unRepeatDate;
        this.isOpen = isOpen;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public int getAlarmHour() {
        return alarmHour;
    }

    public int getAlarmMinute() {
        return alarmMinute;
    }

    public String getRepeatStatus() {
        return repeatStatus;
    }

    public int getScene() {
        return scene;
    }

    public String getUnRepeatDate() {
        return unRepeatDate;
    }

    public boolean isOpen() {
        return isOpen;
    }

    @Override
    public String toString() {
        return "Alarm2Setting{" + "alarmId=" + alarmId + ", " + "alarmHour=" + alarmHour + ", " + "alarmMinute=" + alarmMinute + ", " + "repeatStatus=" + repeatStatus + ", " + "scene=" + scene + ", " + "unRepeatDate=" + unRepeatDate + ", " + "isOpen=" + isOpen + "}";
    }
}
