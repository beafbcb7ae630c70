// Stand-in for the Veep watch SDK (com.evmero.protocol): one alarm with a text label (text alarm list).
package com.evmero.protocol.model.settings;

public class TextAlarm2Setting {
    public int alarmId;
    public int alarmHour;
    public int alarmMinute;
    public String repeatStatus;
    public int scene;
    public String unRepeatDate;
    public boolean isOpen;
    private String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "TextAlarm2Setting{alarmId=" + alarmId + ", alarmHour=" + alarmHour + ", alarmMinute=" + alarmMinute
                + ", repeatStatus=" + repeatStatus + ", scene=" + scene + ", unRepeatDate=" + unRepeatDate
                + ", isOpen=" + isOpen + ", content=" + content + "}";
    }
}
