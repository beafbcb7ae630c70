package com.eltavel.fitup.libs.map;

import android.app.Application;

import com.amap.api.location.AMapLocationClient;

public class AMapInitHelper {

    /**
     * init amap sdk
     */
    public static void  init(Application app){
        // Privacy display and consent are recorded before any location client is created (3dmap 8.0.0 has no privacy gate).
        AMapLocationClient.updatePrivacyShow(app, true, true);
        AMapLocationClient.updatePrivacyAgree(app, true);
    }
}
