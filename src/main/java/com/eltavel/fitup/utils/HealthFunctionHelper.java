package com.eltavel.fitup.utils;

/**
 * Whether the blood-fat, blood-sugar and uric-acid functions are shown. The watch can hide them
 * (CommonConfigSPUtils keeps 1 shown, 0 hidden, -1 for a watch that cannot hide them); only a
 * hidden one is left out.
 */
public class HealthFunctionHelper {
    public static boolean getBloodFatRiskAssessment() {
        return CommonConfigSPUtils.getBloodFatRiskAssessment() != 0;
    }

    public static boolean getBloodSugarRiskAssessment() {
        return CommonConfigSPUtils.getBloodSugarRiskAssessment() != 0;
    }

    public static boolean getUricAcidRiskAssessment() {
        return CommonConfigSPUtils.getUricAcidRiskAssessment() != 0;
    }
}
