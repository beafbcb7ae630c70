// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): today totals on the watch: steps,
// calories and distance (thousandths), and the current 15-minute slot.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerTodayAdjustPacket {

    private int stepCount;
    private int caloryCount;
    private int distanceCount;
    private int offset;

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getCaloryCount() {
        return caloryCount;
    }

    public void setCaloryCount(int caloryCount) {
        this.caloryCount = caloryCount;
    }

    public int getDistanceCount() {
        return distanceCount;
    }

    public void setDistanceCount(int distanceCount) {
        this.distanceCount = distanceCount;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public String toString() {
        return "ApplicationLayerTodayAdjustPacket{stepCount=" + stepCount + ", caloryCount=" + caloryCount
                + ", distanceCount=" + distanceCount + ", offset=" + offset + "}";
    }
}
