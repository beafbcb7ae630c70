// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): one medication reminder: id, time
// (the date counts only without repeat flags) and repeat flags (bit 0 Monday .. bit 6 Sunday).
package com.renrilin.ukprotocollibary.v2.entity;

import java.io.Serializable;

public class JWMedicationReminderInfo implements Serializable {

    public int id;
    public long time;
    public byte flags;

    public int getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public byte getFlags() {
        return flags;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setFlags(byte flags) {
        this.flags = flags;
    }

    public static final byte FLAG_NONE = 0;
    private static final byte FLAG_WORK_DAY = 0x1f;
    private static final byte FLAG_EVERY_DAY = 0x7f;

    public boolean isReminderByWorkDay() {
        return flags == FLAG_WORK_DAY;
    }

    public void setReminderByWorkDay(boolean workDay) {
        flags = workDay ? FLAG_WORK_DAY : FLAG_NONE;
    }

    public boolean isReminderByEveryDay() {
        return flags == FLAG_EVERY_DAY;
    }

    public void setReminderByEveryDay(boolean everyDay) {
        flags = everyDay ? FLAG_EVERY_DAY : FLAG_NONE;
    }

    @Override
    public String toString() {
        return "JWMedicationReminderInfo{id=" + id + ", time=" + time + ", flags=" + flags + "}";
    }
}
