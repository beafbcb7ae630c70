// Stand-in for the Veep watch SDK (com.evmero.protocol): one blood pressure measurement report (progress while measuring, values at 100).
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EBPDetectStatus;

public class BpData {
    private EBPDetectStatus status;
    private int progress;
    private int highPressure;
    private int lowPressure;
    private boolean isHaveProgress;

    public BpData(EBPDetectStatus status, int progress, int highPressure, int lowPressure, boolean isHaveProgress) {
        this.status = status;
        this.progress = progress;
        this.highPressure = highPressure;
        this.lowPressure = lowPressure;
        this.isHaveProgress = isHaveProgress;
    }

    public EBPDetectStatus getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public int getHighPressure() {
        return highPressure;
    }

    public int getLowPressure() {
        return lowPressure;
    }

    public boolean isHaveProgress() {
        return isHaveProgress;
    }

    @Override
    public String toString() {
        return "BpData{" + "status=" + status + ", " + "progress=" + progress + ", " + "highPressure=" + highPressure + ", " + "lowPressure=" + lowPressure + ", " + "isHaveProgress=" + isHaveProgress + "}";
    }
}
