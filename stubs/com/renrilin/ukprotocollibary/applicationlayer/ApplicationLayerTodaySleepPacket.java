// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): last night sleep as the watch
// sums it.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerTodaySleepPacket {

    private int lightMinutes;
    private int deepMinutes;
    private int awakeMinutes;
    private int fallSleepMinute;
    private int wakeUpMinute;

    public int getLightMinutes() {
        return lightMinutes;
    }

    public void setLightMinutes(int lightMinutes) {
        this.lightMinutes = lightMinutes;
    }

    public int getDeepMinutes() {
        return deepMinutes;
    }

    public void setDeepMinutes(int deepMinutes) {
        this.deepMinutes = deepMinutes;
    }

    public int getAwakeMinutes() {
        return awakeMinutes;
    }

    public void setAwakeMinutes(int awakeMinutes) {
        this.awakeMinutes = awakeMinutes;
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
        return "ApplicationLayerTodaySleepPacket{lightMinutes=" + lightMinutes
                + ", deepMinutes=" + deepMinutes + ", awakeMinutes=" + awakeMinutes
                + ", fallSleepMinute=" + fallSleepMinute + ", wakeUpMinute=" + wakeUpMinute + "}";
    }
}
