// Stand-in for the Veep watch SDK (com.evmero.protocol): a meal time used by blood glucose calibration.
package com.evmero.protocol.model.datas;

public class MealInfo {
    private int hour;
    private int minute;
    private float value;

    public MealInfo(int hour, int minute, float value) {
        this.hour = hour;
        this.minute = minute;
        this.value = value;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public float getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "MealInfo{" + "hour=" + hour + ", " + "minute=" + minute + ", " + "value=" + value + "}";
    }
}
