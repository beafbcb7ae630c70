// Stand-in for the Veep watch SDK (com.evmero.protocol): private blood pressure calibration setting.
package com.evmero.protocol.model.settings;

public class BpSetting {
    private boolean isOpenPrivateModel;
    private int highValue;
    private int lowValue;
    private boolean isAngioAdjuste;

    public BpSetting(boolean isOpenPrivateModel, int highValue, int lowValue) {
        this.isOpenPrivateModel = isOpenPrivateModel;
        this.highValue = highValue;
        this.lowValue = lowValue;
    }

    public int getHighValue() {
        return highValue;
    }

    public int getLowValue() {
        return lowValue;
    }

    public boolean isOpenPrivateModel() {
        return isOpenPrivateModel;
    }

    public boolean isAngioAdjuste() {
        return isAngioAdjuste;
    }

    public void setAngioAdjuste(boolean angioAdjuste) {
        this.isAngioAdjuste = angioAdjuste;
    }

    @Override
    public String toString() {
        return "BpSetting{" + "isOpenPrivateModel=" + isOpenPrivateModel + ", " + "highValue=" + highValue + ", " + "lowValue=" + lowValue + ", " + "isAngioAdjuste=" + isAngioAdjuste + "}";
    }
}
