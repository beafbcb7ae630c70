// Stand-in for the Veep watch SDK (com.evmero.protocol): private blood pressure calibration as the watch holds it.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EBPStatus;

public class BpSettingData {
    private EBPStatus status;
    private int highPressure;
    private int lowPressure;
    private boolean isOpenPrivateModel;
    private boolean isAngioAdjuste;

    public BpSettingData(EBPStatus status, int highPressure, int lowPressure, boolean isOpenPrivateModel, boolean isAngioAdjuste) {
        this.status = status;
        this.highPressure = highPressure;
        this.lowPressure = lowPressure;
        this.isOpenPrivateModel = isOpenPrivateModel;
        this.isAngioAdjuste = isAngioAdjuste;
    }

    public EBPStatus getStatus() {
        return status;
    }

    public int getHighPressure() {
        return highPressure;
    }

    public int getLowPressure() {
        return lowPressure;
    }

    public boolean isOpenPrivateModel() {
        return isOpenPrivateModel;
    }

    public boolean isAngioAdjuste() {
        return isAngioAdjuste;
    }

    @Override
    public String toString() {
        return "BpSettingData{" + "status=" + status + ", " + "highPressure=" + highPressure + ", " + "lowPressure=" + lowPressure + ", " + "isOpenPrivateModel=" + isOpenPrivateModel + ", " + "isAngioAdjuste=" + isAngioAdjuste + "}";
    }
}
