/*
 * Holds one alarm's settings in a single shape, whatever its source: protocol plain or text alarm
 * settings, medication reminders, or values given directly. Each constructor fixes supportClose.
 * The two protocol-setting constructors set it true, and all others leave it false. repeatStatus
 * is a seven-character 0/1 string. In the converting constructors, unRepeatDate keeps a real date
 * only when that string is all zeros; otherwise it becomes 0000-00-00. parseRepeat turns a
 * reminder's flag byte into the repeat string.
 */
package com.eltavel.fitup.deviceopt.model;

import android.text.TextUtils;

import com.evmero.protocol.model.settings.Alarm2Setting;
import com.evmero.protocol.model.settings.TextAlarm2Setting;
import com.renrilin.ukprotocollibary.v2.entity.JWMedicationReminderInfo;

import java.util.Calendar;

public class AlarmConfig {
    /**
     * MAFlag and BluetoothAddress are filled only through their setters; no constructor assigns
     * them.
     */
    private String MAFlag;
    private String BluetoothAddress;
    private int alarmId;// 当前闹钟
    private int alarmHour;
    private int alarmMinute;
    /**
     * Seven 0/1 characters; the value 0000000 marks the one-off case that uses unRepeatDate.
     */
    private String repeatStatus;
    /**
     * Date text in year-month-day form for a one-off alarm. The protocol and reminder constructors
     * put the placeholder 0000-00-00 here in every repeating case.
     */
    private String unRepeatDate;
    private int scene;
    private boolean isOpen;

    private String label;
    /**
     * No constructor assigns type, so it stays 0 until setType is called.
     */
    private int type;
    private boolean supportClose;

    public AlarmConfig() {
    }

    /**
     * Plain settings have no text, so the label is set to an empty string instead of null.
     */
    public AlarmConfig(Alarm2Setting alarm2Setting) {
        this.alarmId = alarm2Setting.getAlarmId();

        this.alarmHour = alarm2Setting.getAlarmHour();
        this.alarmMinute = alarm2Setting.getAlarmMinute();

        this.repeatStatus = alarm2Setting.getRepeatStatus();
        this.unRepeatDate = alarm2Setting.getUnRepeatDate();
        this.scene = alarm2Setting.getScene();
        this.isOpen = alarm2Setting.isOpen();
        this.label = "";
        this.supportClose = true;

        // A repeating alarm has no single date, so any date sent by the device is replaced with
        // the placeholder; only 0000000 keeps it. A null repeatStatus also differs from 0000000,
        // so it gets the placeholder too.
        if (!TextUtils.equals(repeatStatus, "0000000")) {
            unRepeatDate = "0000-00-00";
        }

    }

    /**
     * Same mapping as the plain-setting constructor, except that the label is taken from the text
     * setting's content.
     */
    public AlarmConfig(TextAlarm2Setting textAlarm2Setting) {
        this.alarmId = textAlarm2Setting.getAlarmId();

        this.alarmHour = textAlarm2Setting.getAlarmHour();
        this.alarmMinute = textAlarm2Setting.getAlarmMinute();

        this.repeatStatus = textAlarm2Setting.getRepeatStatus();
        this.unRepeatDate = textAlarm2Setting.getUnRepeatDate();
        this.scene = textAlarm2Setting.getScene();
        this.isOpen = textAlarm2Setting.isOpen();
        this.label = textAlarm2Setting.getContent();
        this.supportClose = true;

        if (!TextUtils.equals(repeatStatus, "0000000")) {
            unRepeatDate = "0000-00-00";
        }

    }

    /**
     * The direct-value constructors store their arguments unchecked. When no alarmId is passed it
     * stays 0, and scene and type stay 0 in all four.
     */
    public AlarmConfig(int alarmHour, int alarmMinute, String repeatStatus, String unRepeatDate, boolean isOpen) {
        this.alarmHour = alarmHour;
        this.alarmMinute = alarmMinute;
        this.repeatStatus = repeatStatus;
        this.unRepeatDate = unRepeatDate;
        this.isOpen = isOpen;
        this.label = "";

        supportClose = false;
    }

    public AlarmConfig(int alarmHour, int alarmMinute, String repeatStatus, String unRepeatDate, boolean isOpen, String label) {
        this.alarmHour = alarmHour;
        this.alarmMinute = alarmMinute;
        this.repeatStatus = repeatStatus;
        this.unRepeatDate = unRepeatDate;
        this.isOpen = isOpen;
        this.label = label;

        supportClose = false;
    }

    public AlarmConfig(int alarmId, int alarmHour, int alarmMinute, String repeatStatus, String unRepeatDate, boolean isOpen) {
        this.alarmId = alarmId;
        this.alarmHour = alarmHour;
        this.alarmMinute = alarmMinute;
        this.repeatStatus = repeatStatus;
        this.unRepeatDate = unRepeatDate;
        this.isOpen = isOpen;
        this.label = "";

        supportClose = false;
    }

    public AlarmConfig(int alarmId, int alarmHour, int alarmMinute, String repeatStatus, String unRepeatDate, boolean isOpen, String label) {
        this.alarmId = alarmId;
        this.alarmHour = alarmHour;
        this.alarmMinute = alarmMinute;
        this.repeatStatus = repeatStatus;
        this.unRepeatDate = unRepeatDate;
        this.isOpen = isOpen;
        this.label = label;

        supportClose = false;
    }

    /**
     * 由用药提醒信息生成
     *
     * @param medicationReminderInfo
     */
    public AlarmConfig(JWMedicationReminderInfo medicationReminderInfo) {
        // The reminder time is read as epoch milliseconds in the default time zone. Only hour and
        // minute become the alarm time, and the calendar date is used only for a one-off reminder.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(medicationReminderInfo.getTime());
        this.alarmId = medicationReminderInfo.getId();
        this.alarmHour = calendar.get(Calendar.HOUR_OF_DAY);
        this.alarmMinute = calendar.get(Calendar.MINUTE);
        if (medicationReminderInfo.getFlags() == JWMedicationReminderInfo.FLAG_NONE) {
            repeatStatus = "0000000";

            // Calendar.MONTH is zero-based, hence the +1. For example, MONTH 2 becomes month 3 and
            // is padded to 03.
            int month = calendar.get(Calendar.MONTH) + 1;
            StringBuilder dateBuilder = new StringBuilder();
            dateBuilder.append(calendar.get(Calendar.YEAR))
                    .append("-");
            if (month > 9) {
                dateBuilder.append(month)
                        .append("-");
            } else {
                dateBuilder.append("0").append(month)
                        .append("-");
            }
            // Days up to 9 get a leading zero inline, so day 7 is written as 07.
            dateBuilder.append(calendar.get(Calendar.DAY_OF_MONTH) > 9 ? "" : "0").append(calendar.get(Calendar.DAY_OF_MONTH));

            unRepeatDate = dateBuilder.toString();
        } else {
            // Any flag value other than FLAG_NONE counts as repeating, so the date is set to the
            // placeholder.
            unRepeatDate = "0000-00-00";
            // The flags are one byte, and parseRepeat reads bits 6 to 0 of it.
            repeatStatus = parseRepeat(medicationReminderInfo.getFlags());
        }

        supportClose = false;
    }

    public String getMAFlag() {
        return MAFlag;
    }

    public void setMAFlag(String MAFlag) {
        this.MAFlag = MAFlag;
    }

    public String getBluetoothAddress() {
        return BluetoothAddress;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        BluetoothAddress = bluetoothAddress;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public int getAlarmHour() {
        return alarmHour;
    }

    public void setAlarmHour(int alarmHour) {
        this.alarmHour = alarmHour;
    }

    public int getAlarmMinute() {
        return alarmMinute;
    }

    public void setAlarmMinute(int alarmMinute) {
        this.alarmMinute = alarmMinute;
    }

    public String getRepeatStatus() {
        return repeatStatus;
    }

    public void setRepeatStatus(String repeatStatus) {
        this.repeatStatus = repeatStatus;
    }

    public String getUnRepeatDate() {
        return unRepeatDate;
    }

    public void setUnRepeatDate(String unRepeatDate) {
        this.unRepeatDate = unRepeatDate;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSupportClose() {
        return supportClose;
    }

    public void setSupportClose(boolean supportClose) {
        this.supportClose = supportClose;
    }

    /**
     * Builds the string with the most significant bit first: bit 6 is the first character and bit
     * 0 the last, and bit 7 is ignored. For example, 0x41 (binary 01000001) gives 1000001. A
     * negative byte is sign-extended by the shift, but bits 6 to 0 are unchanged.
     */
    private String parseRepeat(byte repeat) {
        StringBuilder builder = new StringBuilder();
        for (int i = 6; i >= 0; i--) {
            if (((repeat >> i) & 1) == 1) {
                builder.append("1");
            } else {
                builder.append("0");
            }
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        // The leading newline makes a list of these print one per line inside Alarm's toString.
        return "\nAlarmConfig{" +
                "MAFlag='" + MAFlag + '\'' +
                ", BluetoothAddress='" + BluetoothAddress + '\'' +
                ", alarmId=" + alarmId +
                ", alarmHour=" + alarmHour +
                ", alarmMinute=" + alarmMinute +
                ", repeatStatus='" + repeatStatus + '\'' +
                ", unRepeatDate='" + unRepeatDate + '\'' +
                ", scene=" + scene +
                ", isOpen=" + isOpen +
                ", label='" + label + '\'' +
                ", type=" + type +
                ", supportClose=" + supportClose +
                '}';
    }


}
