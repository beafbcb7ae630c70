package com.eltavel.fitup.setup.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

import com.eltavel.fitup.utils.Logger;

/**
 * Whether the system's battery optimization leaves the app alone, and the system screen that
 * exempts it.
 */
public class BatteryOptimizationUtils {

    private static final String TAG = "BatteryOptimizationUtils";

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * Asks the system to exempt the app; where that dialog is missing, opens the list of
     * optimized apps instead.
     */
    public static void openBatteryOptimizationSettings(Activity activity) {
        if (isIgnoringBatteryOptimizations(activity)) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.e(TAG, "request dialog not available: " + e.getMessage());
            try {
                activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
            } catch (Exception e1) {
                Logger.e(TAG, "battery settings not available: " + e1.getMessage());
            }
        }
    }
}
