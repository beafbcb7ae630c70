// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): today sleep totals that the app
// sends back to the watch.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerSleepAdjustPacket {

    private int lightMinutes;
    private int deepMinutes;
    private int quality;

    public ApplicationLayerSleepAdjustPacket(int lightMinutes, int deepMinutes, int quality) {
        this.lightMinutes = lightMinutes;
        this.deepMinutes = deepMinutes;
        this.quality = quality;
    }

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

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    @Override
    public String toString() {
        return "ApplicationLayerSleepAdjustPacket{lightMinutes=" + lightMinutes
                + ", deepMinutes=" + deepMinutes + ", quality=" + quality + "}";
    }
}
