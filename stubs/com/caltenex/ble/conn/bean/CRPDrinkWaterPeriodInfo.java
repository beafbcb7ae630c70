// Stand-in for the MY watch SDK (com.caltenex.ble): the drink-water reminder: from the start time, every period minutes, count times.
package com.caltenex.ble.conn.bean;

public class CRPDrinkWaterPeriodInfo {
    private boolean enable;
    private int startHour;
    private int startMinute;
    private int count;
    private int period;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }
}
