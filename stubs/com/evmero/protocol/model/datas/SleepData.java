// Stand-in for the Veep watch SDK (com.evmero.protocol): one night of sleep as the watch records it.
package com.evmero.protocol.model.datas;

public class SleepData {
    protected String date;
    protected TimeData sleepDown;
    protected TimeData sleepUp;
    protected int allSleepTime;
    protected int deepSleepTime;
    protected int lowSleepTime;
    protected int wakeCount;
    protected int sleepQulity;
    protected String sleepLine;

    public SleepData() {
    }

    public SleepData(String date, TimeData sleepDown, TimeData sleepUp, int allSleepTime, int deepSleepTime, int lowSleepTime,
                     int wakeCount, int sleepQulity, String sleepLine) {
        this.date = date;
        this.sleepDown = sleepDown;
        this.sleepUp = sleepUp;
        this.allSleepTime = allSleepTime;
        this.deepSleepTime = deepSleepTime;
        this.lowSleepTime = lowSleepTime;
        this.wakeCount = wakeCount;
        this.sleepQulity = sleepQulity;
        this.sleepLine = sleepLine;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public TimeData getSleepDown() {
        return sleepDown;
    }

    public void setSleepDown(TimeData sleepDown) {
        this.sleepDown = sleepDown;
    }

    public TimeData getSleepUp() {
        return sleepUp;
    }

    public int getAllSleepTime() {
        return allSleepTime;
    }

    public int getDeepSleepTime() {
        return deepSleepTime;
    }

    public int getLowSleepTime() {
        return lowSleepTime;
    }

    public int getWakeCount() {
        return wakeCount;
    }

    public int getSleepQulity() {
        return sleepQulity;
    }

    /**
     * One character per minute from falling asleep to waking: 0 light, 1 deep, 2 awake.
     */
    public String getSleepLine() {
        return sleepLine;
    }

    public void setSleepLine(String sleepLine) {
        this.sleepLine = sleepLine;
    }

    @Override
    public String toString() {
        return "SleepData{date=" + date + ", sleepDown=" + sleepDown + ", sleepUp=" + sleepUp + ", allSleepTime=" + allSleepTime
                + ", deepSleepTime=" + deepSleepTime + ", lowSleepTime=" + lowSleepTime + ", wakeCount=" + wakeCount
                + ", sleepQulity=" + sleepQulity + ", sleepLine=" + sleepLine + "}";
    }
}
