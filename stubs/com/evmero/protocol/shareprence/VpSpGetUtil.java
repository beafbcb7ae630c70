// Stand-in for the Veep watch SDK (com.evmero.protocol): the SDK's stored variables: what the last confirmed watch reported about itself.
package com.evmero.protocol.shareprence;

import com.evmero.protocol.VeepSimWatch;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class VpSpGetUtil {
    private static final String PREFS = "vp_sp_vari";
    private static Context appContext;
    private final SharedPreferences sp;

    private VpSpGetUtil(Context context) {
        sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The SDK variables stored from the last watch that passed the password check.
     */
    public static VpSpGetUtil getVpSpVariInstance(Context context) {
        Context ctx = context != null ? context.getApplicationContext() : null;
        if (ctx == null) {
            ctx = context != null ? context : appContext;
        }
        return new VpSpGetUtil(ctx);
    }

    /**
     * Stores what the connected watch reported about itself.
     */
    public static void storeWatchFunctions(Context context) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences.Editor editor = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear();
        for (Map.Entry<String, Object> e : VeepSimWatch.capabilities().entrySet()) {
            if (e.getValue() instanceof Boolean) {
                editor.putBoolean(e.getKey(), (Boolean) e.getValue());
            } else {
                editor.putInt(e.getKey(), ((Number) e.getValue()).intValue());
            }
        }
        editor.apply();
    }

    /**
     * Whether the stored watch has a JieLi chip.
     */
    public static boolean isJieLiChip() {
        return appContext != null && appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("jieli", false);
    }

    public boolean isJieLiDevice() {
        return sp.getBoolean("jieli", false);
    }

    public boolean isSupportAutoMeasure() {
        return sp.getBoolean("autoMeasure", false);
    }

    public boolean isSupportBloodGlucoseRiskAssessment() {
        return sp.getBoolean("bloodGlucoseRiskAssessment", false);
    }

    public boolean isSupportBumpBp() {
        return sp.getBoolean("bumpBp", false);
    }

    public boolean isSupportCamera() {
        return sp.getBoolean("camera", false);
    }

    public boolean isSupportCheckTemptureByApp() {
        return sp.getBoolean("checkTemptureByApp", false);
    }

    public boolean isSupportFindDeviceByPhone() {
        return sp.getBoolean("findDeviceByPhone", false);
    }

    public boolean isSupportHealthRemind() {
        return sp.getBoolean("healthRemind", false);
    }

    public boolean isSupportLongseat() {
        return sp.getBoolean("longseat", false);
    }

    public boolean isSupportReadTempture() {
        return sp.getBoolean("readTempture", false);
    }

    public boolean isSupportSportModel() {
        return sp.getBoolean("sportModel", false);
    }

    public boolean isSupportStress() {
        return sp.getBoolean("stress", false);
    }

    public boolean isSupportTextAlarm() {
        return sp.getBoolean("textAlarm", false);
    }

    public boolean supportSpo2hAllDay() {
        return sp.getBoolean("spo2hAllDay", false);
    }

    public int getTemperatureType() {
        return sp.getInt("temperatureType", 0);
    }

    public int getBigTranType() {
        return sp.getInt("bigTranType", 0);
    }

    public int getWatchuiServer() {
        return sp.getInt("watchuiServer", 0);
    }

    public int getWatchuiCoustom() {
        return sp.getInt("watchuiCoustom", 0);
    }
}
