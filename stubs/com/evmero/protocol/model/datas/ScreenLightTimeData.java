// Stand-in for the Veep watch SDK (com.evmero.protocol): screen-on duration of the watch (seconds).
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EScreenLightTime;

public class ScreenLightTimeData {
    private EScreenLightTime screenLightState;
    private int currentDuration;
    private int minDuration;
    private int maxDuration;

    public ScreenLightTimeData(EScreenLightTime screenLightState, int currentDuration, int minDuration, int maxDuration) {
        this.screenLightState = screenLightState;
        this.currentDuration = currentDuration;
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
    }

    public EScreenLightTime getScreenLightState() {
        return screenLightState;
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    @Override
    public String toString() {
        return "ScreenLightTimeData{" + "screenLightState=" + screenLightState + ", " + "currentDuration=" + currentDuration + ", " + "minDuration=" + minDuration + ", " + "maxDuration=" + maxDuration + "}";
    }
}
