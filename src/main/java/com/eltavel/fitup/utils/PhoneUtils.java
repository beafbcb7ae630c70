/*
 * Tells the phone's maker from the build properties, counting sub-brands under their parent's
 * check, and detects HarmonyOS by reflection.
 */
package com.eltavel.fitup.utils;

import android.os.Build;

import java.util.Locale;

/**
 * The phone's maker, for the maker-specific permission guides.
 */
public class PhoneUtils {
    private static boolean brand(String name) {
        // Matches the name against the brand or the maker, ignoring case, so a phone whose brand
        // is a sub-brand and whose maker is the parent passes both checks.
        return name.equalsIgnoreCase(Build.BRAND) || name.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        return brand("huawei");
    }

    public static boolean isHonor() {
        return brand("honor");
    }

    /**
     * HarmonyOS reports itself through the os.brand of its build class.
     */
    public static boolean isHarmonyOS() {
        try {
            // Where this class is absent or the call fails, the exception is caught and the answer
            // is false.
            Class<?> clz = Class.forName("com.huawei.system.BuildEx");
            Object brand = clz.getMethod("getOsBrand").invoke(null);
            return brand != null && "harmony".equals(brand.toString().toLowerCase(Locale.US));
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isOppo() {
        return brand("oppo") || brand("realme") || brand("oneplus");
    }

    public static boolean isVivo() {
        return brand("vivo") || brand("iqoo");
    }

    public static boolean isXiaomi() {
        return brand("xiaomi") || brand("redmi");
    }

    public static boolean isSamsung() {
        return brand("samsung");
    }
}
