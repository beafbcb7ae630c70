/*
 * Holds the physiological cycle settings and converts them to and from the BLE library's
 * CRPPhysiologcalPeriodInfo. The start date is stored as a string made by DateUtil.toDate and read
 * back with DateUtil.getDate when converting. enable is not copied in either direction, so it
 * exists only on the app side. The field defaults (a 28-day cycle, 7 days of menstruation,
 * reminders at 20:00) stay in place when no device data is given.
 */
package com.eltavel.fitup.setup.model;

import com.caltenex.ble.conn.bean.CRPPhysiologcalPeriodInfo;
import com.eltavel.fitup.utils.DateUtil;

import java.util.Date;

/**
 * 生理周期设置
 */
public class PhysiologicalCycleConfig {
    /**
     * Neither the constructor nor convertPeriodInfo touches this flag.
     */
    public boolean enable = false;
    public int length = 28; //生理周期
    public int duration = 7; //经期时长
    public String lastDate; //上一次经期开始时间


    public boolean menstruationNotify; //经期提醒
    /**
     * Sent to the device as the ovulation-period reminder.
     */
    public boolean ovulationCycleNotify;
    public boolean ovulationNotify; //排卵日提醒
    /**
     * Sent to the device as the ovulation-end reminder.
     */
    public boolean ovulationEndNotify;

    /**
     * notifyHour and notifyMin together give the reminder time, 20:00 by default.
     */
    public int notifyHour = 20;
    public int notifyMin = 0;

    public PhysiologicalCycleConfig() {
    }

    public PhysiologicalCycleConfig(CRPPhysiologcalPeriodInfo data) {
        // With null data, every field keeps its default and lastDate stays null.
        if (data == null) return;

        // getStartDate() must be non-null here, or getTime() throws.
        lastDate = DateUtil.toDate(data.getStartDate().getTime());
        length = data.getPhysiologcalPeriod();
        duration = data.getMenstrualPeriod();
        menstruationNotify = data.isMenstrualReminder();
        ovulationCycleNotify = data.isOvulationReminder();
        ovulationNotify = data.isOvulationDayReminder();
        ovulationEndNotify = data.isOvulationEndReminder();
        notifyHour = data.getReminderHour();
        notifyMin = data.getReminderMinute();
    }

    public CRPPhysiologcalPeriodInfo convertPeriodInfo() {
        CRPPhysiologcalPeriodInfo data = new CRPPhysiologcalPeriodInfo();
        // Turns the stored date string back into milliseconds, so lastDate must be in the format
        // that DateUtil.getDate parses.
        data.setStartDate(new Date(DateUtil.getDate(lastDate)));
        data.setPhysiologcalPeriod(length);
        data.setMenstrualPeriod(duration);
        data.setMenstrualReminder(menstruationNotify);
        data.setOvulationReminder(ovulationCycleNotify);
        data.setOvulationDayReminder(ovulationNotify);
        data.setOvulationEndReminder(ovulationEndNotify);
        data.setReminderHour(notifyHour);
        data.setReminderMinute(notifyMin);
        return data;
    }

    @Override
    public String toString() {
        return "PhysiologicalCycleConfig{" +
                "enable=" + enable +
                ", length=" + length +
                ", duration=" + duration +
                ", lastDate='" + lastDate + '\'' +
                ", menstruationNotify=" + menstruationNotify +
                ", ovulationCycleNotify=" + ovulationCycleNotify +
                ", ovulationNotify=" + ovulationNotify +
                ", ovulationEndNotify=" + ovulationEndNotify +
                ", notifyHour=" + notifyHour +
                ", notifyMin=" + notifyMin +
                '}';
    }
}
