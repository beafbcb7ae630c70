/*
 * Tells whether a package is installed by asking the package manager for its info.
 */
package com.eltavel.fitup.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether other apps are installed.
 */
public class InstallApkUtils {
    public static boolean isApplicationAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
