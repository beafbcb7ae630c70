// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): end of a data sync: today totals
// (distance and calories in thousandths).
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerTodaySumSportPacket {

    private int stepCount;
    private int caloryCount;
    private int distanceCount;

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

    @Override
    public String toString() {
        return "ApplicationLayerTodaySumSportPacket{stepCount=" + stepCount + ", caloryCount=" + caloryCount
                + ", distanceCount=" + distanceCount + "}";
    }
}
