// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): today fall-asleep and wake-up
// minute that the app sends back to the watch.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerSleepTimeAdjustPacket {

    private int fallSleepMinute;
    private int wakeUpMinute;

    public ApplicationLayerSleepTimeAdjustPacket(int fallSleepMinute, int wakeUpMinute) {
        this.fallSleepMinute = fallSleepMinute;
        this.wakeUpMinute = wakeUpMinute;
    }

    public int getFallSleepMinute() {
        return fallSleepMinute;
    }

    public void setFallSleepMinute(int fallSleepMinute) {
        this.fallSleepMinute = fallSleepMinute;
    }

    public int getWakeUpMinute() {
        return wakeUpMinute;
    }

    public void setWakeUpMinute(int wakeUpMinute) {
        this.wakeUpMinute = wakeUpMinute;
    }

    @Override
    public String toString() {
        return "ApplicationLayerSleepTimeAdjustPacket{fallSleepMinute=" + fallSleepMinute
                + ", wakeUpMinute=" + wakeUpMinute + "}";
    }
}
