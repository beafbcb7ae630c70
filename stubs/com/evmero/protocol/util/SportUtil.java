// Stand-in for the Veep watch SDK (com.evmero.protocol): distance and calorie from a step count and the wearer height.
package com.evmero.protocol.util;

public class SportUtil {
    /**
     * Stride length in metres: 0.415 times the height.
     */
    private static double stride(double heightCm) {
        return heightCm * 0.415 / 100.0;
    }

    /**
     * Distance in km of a walk of step steps.
     */
    public static double getDistance1(int step, double heightCm) {
        return step * stride(heightCm) / 1000.0;
    }

    /**
     * Distance in km of step steps at a running stride (0.45 times the height).
     */
    public static double getDistance2(int step, double heightCm) {
        return step * heightCm * 0.45 / 100.0 / 1000.0;
    }

    /**
     * Calories (kcal, rounded) of step steps: about 0.04 kcal per step at 170 cm, scaled by the
     * height; the older formula (isNewCalc false) counts 0.045 kcal per step.
     */
    public static int getKcal0(int step, double heightCm, boolean isNewCalc) {
        double perStep = isNewCalc ? 0.04 : 0.045;
        return (int) Math.round(step * perStep * heightCm / 170.0);
    }
}
