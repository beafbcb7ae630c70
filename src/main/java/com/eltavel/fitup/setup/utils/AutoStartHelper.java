package com.eltavel.fitup.setup.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.eltavel.fitup.utils.Logger;

/**
 * The phone maker's screen where the app may be allowed to start and run in the background. The
 * brand numbers are those of the keep-alive help page: 0 Xiaomi, 1 Huawei, 2 OPPO, 3 vivo,
 * 4 Samsung.
 */
public class AutoStartHelper {

    private static final String TAG = "AutoStartHelper";

    /**
     * The maker screens, per brand, tried in order.
     */
    private static final String[][][] COMPONENTS = {
            {{"com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"}},
            {{"com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
                    {"com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"}},
            {{"com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
                    {"com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"}},
            {{"com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
                    {"com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"}},
            {{"com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"}},
    };

    /**
     * Whether the system lets the app run in the background (it is not background-restricted).
     */
    public static boolean isAutoStartEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            return am != null && !am.isBackgroundRestricted();
        }
        return true;
    }

    /**
     * Opens the auto-start screen of the brand; when the phone has none of them, the app's own
     * settings page.
     */
    public static void openAutoStartSettings(Activity activity, int brand) {
        if (brand >= 0 && brand < COMPONENTS.length) {
            for (String[] component : COMPONENTS[brand]) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(component[0], component[1]));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    try {
                        activity.startActivity(intent);
                        return;
                    } catch (Exception e) {
                        Logger.e(TAG, "open " + component[1] + " fail: " + e.getMessage());
                    }
                }
            }
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.e(TAG, "app settings not available: " + e.getMessage());
        }
    }
}
