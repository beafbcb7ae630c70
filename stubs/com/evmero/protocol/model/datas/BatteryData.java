// Stand-in for the Veep watch SDK (com.evmero.protocol): battery state of the watch (level 0-10, or a percentage when isPercent).
package com.evmero.protocol.model.datas;

public class BatteryData {
    private int batteryLevel;
    private int batteryPercent;
    private boolean isPercent;
    private int powerModel;

    public BatteryData(int batteryLevel, int batteryPercent, boolean isPercent, int powerModel) {
        this.batteryLevel = batteryLevel;
        this.batteryPercent = batteryPercent;
        this.isPercent = isPercent;
        this.powerModel = powerModel;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getBatteryPercent() {
        return batteryPercent;
    }

    public int getPowerModel() {
        return powerModel;
    }

    public boolean isPercent() {
        return isPercent;
    }

    @Override
    public String toString() {
        return "BatteryData{" + "batteryLevel=" + batteryLevel + ", " + "batteryPercent=" + batteryPercent + ", " + "isPercent=" + isPercent + ", " + "powerModel=" + powerModel + "}";
    }
}
