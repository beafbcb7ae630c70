// Stand-in for the Veep watch SDK (com.evmero.protocol): result of an ECG measurement.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EECGResultType;

public class EcgDetectResult {
    private TimeData timeBean;
    private EECGResultType type;
    private int duration;
    private int leadSign;
    private int aveResRate;

    public EcgDetectResult(TimeData timeBean, EECGResultType type, int duration, int leadSign, int aveResRate) {
        this.timeBean = timeBean;
        this.type = type;
        this.duration = duration;
        this.leadSign = leadSign;
        this.aveResRate = aveResRate;
    }

    public TimeData getTimeBean() {
        return timeBean;
    }

    public EECGResultType getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public int getLeadSign() {
        return leadSign;
    }

    public int getAveResRate() {
        return aveResRate;
    }

    @Override
    public String toString() {
        return "EcgDetectResult{" + "timeBean=" + timeBean + ", " + "type=" + type + ", " + "duration=" + duration + ", " + "leadSign=" + leadSign + ", " + "aveResRate=" + aveResRate + "}";
    }
}
