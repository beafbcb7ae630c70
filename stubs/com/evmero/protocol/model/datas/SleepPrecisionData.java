// Stand-in for the Veep watch SDK (com.evmero.protocol): one sleep segment of the precise sleep algorithm; a night may come in several linked segments.
package com.evmero.protocol.model.datas;

public class SleepPrecisionData extends SleepData {
    private int next;
    private int laster;

    public SleepPrecisionData() {
    }

    public SleepPrecisionData(String date, TimeData sleepDown, TimeData sleepUp, int allSleepTime, int deepSleepTime,
                              int lowSleepTime, int wakeCount, int sleepQulity, String sleepLine, int next, int laster) {
        super(date, sleepDown, sleepUp, allSleepTime, deepSleepTime, lowSleepTime, wakeCount, sleepQulity, sleepLine);
        this.next = next;
        this.laster = laster;
    }

    /**
     * 1 when this segment continues in the next one.
     */
    public int getNext() {
        return next;
    }

    /**
     * 1 when this segment closes a chain of continued segments.
     */
    public int getLaster() {
        return laster;
    }

    @Override
    public String toString() {
        return "SleepPrecisionData{" + super.toString() + ", next=" + next + ", laster=" + laster + "}";
    }
}
