// Stand-in for the MY watch SDK (com.caltenex.ble): the store parameters of a JieLi platform watch. The app keeps it as JSON.
package com.caltenex.ble.conn.bean;

public class CRPJieliWatchFaceInfo {
    private int apiVersion;
    private int feature;

    public int getApiVersion() {
        return apiVersion;
    }

    public int getFeature() {
        return feature;
    }

    @Override
    public String toString() {
        return "CRPJieliWatchFaceInfo{apiVersion=" + apiVersion + ", feature=" + feature + '}';
    }
}
