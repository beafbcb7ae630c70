// Stand-in for the MY watch SDK (com.caltenex.ble): a request for one face of the watch-face store.
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPWatchFaceStoreType;

public class CRPWatchFaceDetailsRequestInfo {
    private CRPWatchFaceStoreType storeType;
    private int id;
    private int apiVersion;
    private int feature;
    private String firmwareVersion;
    private int maxSize;

    public CRPWatchFaceDetailsRequestInfo(CRPWatchFaceStoreType storeType, int id) {
        this.storeType = storeType;
        this.id = id;
    }

    public CRPWatchFaceStoreType getStoreType() {
        return storeType;
    }

    public int getId() {
        return id;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setFeature(int feature) {
        this.feature = feature;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }
}
