/*
 * Builds one report map (user ID, device number, app name, feature type and key, count and today's
 * date) and sends it through FitupHttpUtil's dataCollection call. The outcome is only logged, so
 * the caller learns nothing of success or failure.
 */
package com.eltavel.fitup.utils;

import android.content.Context;

import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports how often the user used a feature today (e.g. type 12 "sportShare": sport shares) to the
 * legacy server.
 */
public class DataCollectionUtils {
    private static final String TAG = "DataCollectionUtils";

    public static void setDataCollection(Context context, UserInfo userInfo, int type, String key, int count) {
        Map<String, Object> map = new HashMap<>();
        // The user ID comes from the application's stored uirb, not from userInfo. It is empty
        // when none is stored.
        map.put("userID", MyApplication.getInstance().getUirb() == null ? "" : MyApplication.getInstance().getUirb().getUserID());
        // With no userInfo, device number 0 and an empty app name are sent.
        map.put("deviceNumber", userInfo == null ? 0 : userInfo.getDeviceNumber());
        map.put("appName", userInfo == null ? "" : userInfo.getAppName());
        map.put("type", type);
        map.put("key", key);
        map.put("count", count);
        // Today's "yyyy-MM-dd" at the moment of sending, so the count is filed under the day it is
        // reported.
        map.put("date", DateUtil.getTodayDate());
        FitupHttpUtil.getInstance(MyApplication.getInstance()).dataCollection(map, new HttpCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                // key and count are the method's parameters, captured by this anonymous callback.
                Logger.i(TAG, key + " reported: " + count);
            }

            @Override
            public void onFail(String reason) {
                Logger.i(TAG, key + " report failed: " + reason);
            }

            @Override
            public void onNetWorkError() {
            }
        });
    }
}
