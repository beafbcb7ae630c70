// Stand-in for the Veep watch SDK (com.evmero.protocol): progress report of an ECG measurement (wear 0 = worn, hrv 255 = not yet known).
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EDeviceStatus;

public class EcgDetectState {
    private EDeviceStatus deviceState;
    private int wear;
    private int progress;
    private int hr1;
    private int qtc;
    private int hrv;

    public EcgDetectState(EDeviceStatus deviceState, int wear, int progress, int hr1, int qtc, int hrv) {
        this.deviceState = deviceState;
        this.wear = wear;
        this.progress = progress;
        this.hr1 = hr1;
        this.qtc = qtc;
        this.hrv = hrv;
    }

    public EDeviceStatus getDeviceState() {
        return deviceState;
    }

    public int getWear() {
        return wear;
    }

    public int getProgress() {
        return progress;
    }

    public int getHr1() {
        return hr1;
    }

    public int getQtc() {
        return qtc;
    }

    public int getHrv() {
        return hrv;
    }

    @Override
    public String toString() {
        return "EcgDetectState{" + "deviceState=" + deviceState + ", " + "wear=" + wear + ", " + "progress=" + progress + ", " + "hr1=" + hr1 + ", " + "qtc=" + qtc + ", " + "hrv=" + hrv + "}";
    }
}
