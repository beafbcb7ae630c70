// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): ECG measurement results: heart
// rate, QT, HRV and progress.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerECGPacket {

    private int bpmNumber;
    private int qtNumber;
    private int hrvNumber;
    private int progress;

    public int getBpmNumber() {
        return bpmNumber;
    }

    public void setBpmNumber(int bpmNumber) {
        this.bpmNumber = bpmNumber;
    }

    public int getQtNumber() {
        return qtNumber;
    }

    public void setQtNumber(int qtNumber) {
        this.qtNumber = qtNumber;
    }

    public int getHrvNumber() {
        return hrvNumber;
    }

    public void setHrvNumber(int hrvNumber) {
        this.hrvNumber = hrvNumber;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        return "ApplicationLayerECGPacket{bpmNumber=" + bpmNumber + ", qtNumber=" + qtNumber
                + ", hrvNumber=" + hrvNumber + ", progress=" + progress + "}";
    }
}
