package com.eltavel.fitup.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounding of readings for display, and the value ranges of the glucose, blood-fat and uric-acid
 * charts.
 */
public class FloatUtil {
    private static float scale(float value, int digits, RoundingMode mode) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return 0;
        }
        return new BigDecimal(Float.toString(value)).setScale(digits, mode).floatValue();
    }

    /**
     * One decimal, the rest cut off.
     */
    public static float parser1(float value) {
        return scale(value, 1, RoundingMode.DOWN);
    }

    /**
     * One decimal, rounded half up.
     */
    public static float parser1Round(float value) {
        return scale(value, 1, RoundingMode.HALF_UP);
    }

    /**
     * Two decimals, the rest cut off.
     */
    public static float parser2(float value) {
        return scale(value, 2, RoundingMode.DOWN);
    }

    /**
     * Two decimals, rounded half up.
     */
    public static float parser2Round(float value) {
        return scale(value, 2, RoundingMode.HALF_UP);
    }

    /**
     * Rounded to a whole number.
     */
    public static float parserRound(float value) {
        return scale(value, 0, RoundingMode.HALF_UP);
    }

    /**
     * Two decimals for display, never rounded up (e.g. a distance of 1.999 km shows "1.99").
     */
    public static String parserNoUp(float value) {
        return new BigDecimal(Float.toString(Float.isNaN(value) || Float.isInfinite(value) ? 0 : value))
                .setScale(2, RoundingMode.DOWN).toPlainString();
    }

    /**
     * Top of a glucose chart (mmol/L): the next whole unit above the highest reading.
     */
    public static float formatGLuMax(float max) {
        return (float) Math.floor(max) + 1;
    }

    /**
     * Bottom of a glucose chart: the whole unit below the lowest reading, not below 0.
     */
    public static float formatGLuMin(float min) {
        return Math.max(0f, (float) Math.floor(min) - 1);
    }

    /**
     * Top of a blood-fat chart (mmol/L), the next half unit above the highest reading.
     */
    public static Float formatBloodFatMax(float max) {
        return (float) (Math.floor(max * 2) + 1) / 2f;
    }

    /**
     * Bottom of a blood-fat chart, the half unit below the lowest reading, not below 0.
     */
    public static Float formatBloodFatMin(float min) {
        return Math.max(0f, (float) (Math.ceil(min * 2) - 1) / 2f);
    }

    /**
     * Top of a uric-acid chart (µmol/L): the next multiple of 50 above the highest reading.
     */
    public static int formatUricAcidMax(int max) {
        return (max / 50 + 1) * 50;
    }

    /**
     * Bottom of a uric-acid chart: the multiple of 50 below the lowest reading, not below 0.
     */
    public static int formatUricAcidMin(int min) {
        return Math.max(0, ((min + 49) / 50 - 1) * 50);
    }
}
