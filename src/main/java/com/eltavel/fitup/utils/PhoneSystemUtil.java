package com.eltavel.fitup.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Locale;

/**
 * Settings of the phone: clock format and language.
 */
public class PhoneSystemUtil {
    public static boolean is24Hour(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * Whether the app shows Chinese (simplified or traditional).
     */
    public static boolean isChinese(Context context) {
        return "zh".equals(locale(context).getLanguage());
    }

    /**
     * Whether the phone itself is set to Chinese.
     */
    public static boolean isChineseSystem(Context context) {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /**
     * Whether the app shows simplified Chinese.
     */
    public static boolean isSampleChinese(Context context) {
        Locale locale = locale(context);
        if (!"zh".equals(locale.getLanguage())) {
            return false;
        }
        String script = locale.getScript();
        if ("Hans".equals(script)) {
            return true;
        }
        if ("Hant".equals(script)) {
            return false;
        }
        String country = locale.getCountry();
        return !"TW".equals(country) && !"HK".equals(country) && !"MO".equals(country);
    }
}
