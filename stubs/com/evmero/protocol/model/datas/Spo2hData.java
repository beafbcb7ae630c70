// Stand-in for the Veep watch SDK (com.evmero.protocol): one blood oxygen measurement report.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EDeviceStatus;

public class Spo2hData {
    private EDeviceStatus deviceState;
    private int value;
    private int checkingProgress;
    private boolean isChecking;

    public Spo2hData() {
    }

    public EDeviceStatus getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(EDeviceStatus deviceState) {
        this.deviceState = deviceState;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getCheckingProgress() {
        return checkingProgress;
    }

    public void setCheckingProgress(int checkingProgress) {
        this.checkingProgress = checkingProgress;
    }

    public boolean isChecking() {
        return isChecking;
    }

    public void setChecking(boolean checking) {
        this.isChecking = checking;
    }

    @Override
    public String toString() {
        return "Spo2hData{" + "deviceState=" + deviceState + ", " + "value=" + value + ", " + "checkingProgress=" + checkingProgress + ", " + "isChecking=" + isChecking + "}";
    }
}
