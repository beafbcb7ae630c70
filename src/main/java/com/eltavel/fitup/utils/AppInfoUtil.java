package com.eltavel.fitup.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Facts about the installed app and the phone, as shown in About/feedback and sent with reports.
 */
public class AppInfoUtil {
    /**
     * Names longer than this are cut and end in "...".
     */
    private static final int MAX_NAME_LENGTH = 12;

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The phone's brand, e.g. "HUAWEI".
     */
    public static String getBand() {
        return Build.BRAND;
    }

    /**
     * The phone's model.
     */
    public static String getMode() {
        return Build.MODEL;
    }

    public static String formatName(String name) {
        if (name == null) {
            return "";
        }
        if (name.length() > MAX_NAME_LENGTH) {
            return name.substring(0, MAX_NAME_LENGTH) + "...";
        }
        return name;
    }
}
