package com.eltavel.fitup.utils;

import android.content.Context;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.renrilin.ukprotocollibary.v2.entity.JWHealthData;
import com.wind.me.xskinloader.SkinManager;

/**
 * Addresses of the explanation pages on the static server, with the app language and theme as
 * query, e.g. <static>dataDesc/Step.html?lang=en&theme=dark.
 */
public class UrlUtils {
    private static String staticUrl() {
        return MyApplication.getInstance().getString(R.string.server_static_url);
    }

    /**
     * The page that explains a kind of health data.
     */
    public static String getDataTipsUrl(Context context, JWHealthData.DateType type) {
        return staticUrl() + "dataDesc/" + type.name() + ".html?" + getLanguage(context) + "&" + getTheme();
    }

    /**
     * The page that explains one body-fat figure (its data type number).
     */
    public static String getBodyFatDataUrl(Context context, int dataType) {
        return staticUrl() + "dataDesc/bodyFat_" + dataType + ".html?" + getLanguage(context) + "&" + getTheme();
    }

    /**
     * The language query of the app language, e.g. "lang=en".
     */
    public static String getLanguage(Context context) {
        return "lang=" + context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /**
     * The theme query of the current skin, e.g. "theme=dark".
     */
    public static String getTheme() {
        return "theme=" + SkinManager.get().getCurThemeStr();
    }
}
