// Stand-in for the Veep watch SDK (com.evmero.protocol): sedentary reminder state of the watch.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.ELongSeatStatus;

public class LongSeatData {
    private ELongSeatStatus status;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int threshold;
    private boolean isOpen;

    public LongSeatData(ELongSeatStatus status, int startHour, int startMinute, int endHour, int endMinute, int threshold, boolean isOpen) {
        this.status = status;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.threshold = threshold;
        this.isOpen = isOpen;
    }

    public ELongSeatStatus getStatus() {
        return status;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public int getThreshold() {
        return threshold;
    }

    public boolean isOpen() {
        return isOpen;
    }

    @Override
    public String toString() {
        return "LongSeatData{" + "status=" + status + ", " + "startHour=" + startHour + ", " + "startMinute=" + startMinute + ", " + "endHour=" + endHour + ", " + "endMinute=" + endMinute + ", " + "threshold=" + threshold + ", " + "isOpen=" + isOpen + "}";
    }
}
