// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): steps of one 15-minute slot
// (offset 0..95); distance and calories in thousandths.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerStepItemPacket {

    private int offset;
    private int stepCount;
    private int calory;
    private int distance;
    private int mode;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getCalory() {
        return calory;
    }

    public void setCalory(int calory) {
        this.calory = calory;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "ApplicationLayerStepItemPacket{offset=" + offset + ", stepCount=" + stepCount
                + ", calory=" + calory + ", distance=" + distance + ", mode=" + mode + "}";
    }
}
