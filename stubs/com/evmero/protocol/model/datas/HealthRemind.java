// Stand-in for the Veep watch SDK (com.evmero.protocol): a health reminder (sedentary, drink water) with its time window and interval.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.HealthRemindType;

public class HealthRemind {
    private HealthRemindType remindType;
    private TimeData startTime;
    private TimeData endTime;
    private int interval;
    private boolean status;

    public HealthRemind(HealthRemindType remindType, TimeData startTime, TimeData endTime, int interval, boolean status) {
        this.remindType = remindType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.interval = interval;
        this.status = status;
    }

    public HealthRemindType getRemindType() {
        return remindType;
    }

    public TimeData getStartTime() {
        return startTime;
    }

    public TimeData getEndTime() {
        return endTime;
    }

    public int getInterval() {
        return interval;
    }

    public boolean isStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "HealthRemind{" + "remindType=" + remindType + ", " + "startTime=" + startTime + ", " + "endTime=" + endTime + ", " + "interval=" + interval + ", " + "status=" + status + "}";
    }
}
