/*
 * Static helpers that report whether the device currently has a connected network and that rewrite
 * one fixed server address prefix in a path to a different host prefix.
 */
package com.eltavel.fitup.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.eltavel.fitup.common.MyApplication;

public class CommonUtils {

    //是否网络连接
    public static boolean isNetworkConnected() {
        // A null service, no active network or a state other than CONNECTED each yield false.
        ConnectivityManager connectivityManager = (ConnectivityManager)
                MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String checkServicePath(String path) {
        // Null or empty input returns "", and any other path is returned unchanged unless it
        // starts with the fixed prefix.
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("https://api.vendor.example:7443/static/")) {
            path = path.replace("https://api.vendor.example:7443/static/","https://images.vendor.example/old_service_copy/");
        }
        return path;
    }

}
