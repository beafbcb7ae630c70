/*
 * Holds one alarm list read from a device, together with the operation status that came with it.
 * Each protocol-level setting is turned into an AlarmConfig, and list order is kept. Two
 * constructors cover plain alarms and text alarms. The no-arg constructor leaves both fields null
 * until the setters fill them.
 */
package com.eltavel.fitup.deviceopt.model;

import com.evmero.protocol.model.datas.AlarmData2;
import com.evmero.protocol.model.datas.TextAlarmData;
import com.evmero.protocol.model.enums.EMultiAlarmOprate;
import com.evmero.protocol.model.settings.Alarm2Setting;
import com.evmero.protocol.model.settings.TextAlarm2Setting;

import java.util.ArrayList;
import java.util.List;

public class Alarm {
    private EMultiAlarmOprate oprate;
    private List<AlarmConfig> alarms;


    public Alarm() {
    }

    /**
     * Expects a non-null setting list, because the loop reads it directly with no check.
     */
    public Alarm(AlarmData2 alarmData2) {
        this.oprate = alarmData2.getOprate();
        alarms = new ArrayList<>();
        for (Alarm2Setting alarm2Setting : alarmData2.getAlarm2SettingList()) {
            AlarmConfig alarmConfig = new AlarmConfig(alarm2Setting);
            alarms.add(alarmConfig);
        }
    }


    /**
     * The alarms list is created before the empty check, so a null or empty text list gives an
     * empty list rather than null. Each text setting's content becomes the AlarmConfig label.
     */
    public Alarm(TextAlarmData textAlarmData) {
        this.oprate = textAlarmData.getOprate();
        alarms = new ArrayList<>();
        List<TextAlarm2Setting> list = textAlarmData.getTextAlarm2SettingList();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (TextAlarm2Setting textAlarm2Setting : list) {
            AlarmConfig alarmConfig = new AlarmConfig(textAlarm2Setting);
            alarms.add(alarmConfig);
        }
    }

    public EMultiAlarmOprate getOprate() {
        return oprate;
    }

    public void setOprate(EMultiAlarmOprate oprate) {
        this.oprate = oprate;
    }

    public List<AlarmConfig> getAlarms() {
        return alarms;
    }

    public void setAlarms(List<AlarmConfig> alarams) {
        this.alarms = alarams;
    }

    @Override
    public String toString() {
        return "Alarm{" +
                "oprate=" + oprate +
                ", alarms=" + alarms +
                '}';
    }
}
