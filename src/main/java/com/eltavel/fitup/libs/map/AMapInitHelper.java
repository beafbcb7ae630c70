package com.eltavel.fitup.libs.map;

import android.app.Application;

import com.amap.api.maps.MapsInitializer;

public class AMapInitHelper {

    /**
     * init amap sdk
     */
    public static void  init(Application app){
        // Privacy display and consent are recorded before any map component is created.
        MapsInitializer.updatePrivacyShow(app, true, true);
        MapsInitializer.updatePrivacyAgree(app, true);
    }
}
