// Stand-in for the Veep watch SDK (com.evmero.protocol): sampling rates of an ECG measurement.
package com.evmero.protocol.model.datas;

public class EcgDetectInfo {
    private int frequency;
    private int drawFrequency;

    public EcgDetectInfo(int frequency, int drawFrequency) {
        this.frequency = frequency;
        this.drawFrequency = drawFrequency;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getDrawFrequency() {
        return drawFrequency;
    }

    @Override
    public String toString() {
        return "EcgDetectInfo{" + "frequency=" + frequency + ", " + "drawFrequency=" + drawFrequency + "}";
    }
}
