// Stand-in for the MY watch SDK (com.caltenex.ble): one alarm of the watch (id 0-7; repeat mode is a weekday bit mask, 0 = once on the given date).
package com.caltenex.ble.conn.bean;

import java.util.Date;

public class CRPAlarmInfo {
    private int id;
    private boolean enable;
    private int hour;
    private int minute;
    private int repeatMode;
    private Date date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "CRPAlarmInfo{id=" + id + ", enable=" + enable + ", hour=" + hour + ", minute=" + minute
                + ", repeatMode=" + repeatMode + ", date=" + date + '}';
    }
}
