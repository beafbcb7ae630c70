package com.eltavel.fitup.utils;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;

/**
 * The brand this build is made for, told by its app_name.
 */
public class AppUtils {
    public static boolean isDeepFit() {
        return "DeepFit".equals(MyApplication.getInstance().getString(R.string.app_name));
    }

    public static boolean isGeniusFit() {
        return "GeniusFit".equals(MyApplication.getInstance().getString(R.string.app_name));
    }
}
