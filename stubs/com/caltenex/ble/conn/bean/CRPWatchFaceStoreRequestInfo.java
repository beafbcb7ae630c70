// Stand-in for the MY watch SDK (com.caltenex.ble): a page request to the watch-face store: the store of the watch's platform, the face types the
// watch supports, its firmware, the page count the app allows, the page asked for (from 0) and the
// largest face file the watch takes (0 = any).
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPWatchFaceStoreType;

import java.util.List;

public class CRPWatchFaceStoreRequestInfo {
    private CRPWatchFaceStoreType storeType;
    private List<Integer> supportWatchFaceList;
    private String firmwareVersion;
    private int pageCount;
    private int pageIndex;
    private int maxSize;
    private int apiVersion;
    private int feature;

    public CRPWatchFaceStoreRequestInfo(CRPWatchFaceStoreType storeType, List<Integer> supportWatchFaceList, String firmwareVersion,
                                        int pageCount, int pageIndex, int maxSize) {
        this.storeType = storeType;
        this.supportWatchFaceList = supportWatchFaceList;
        this.firmwareVersion = firmwareVersion;
        this.pageCount = pageCount;
        this.pageIndex = pageIndex;
        this.maxSize = maxSize;
    }

    public CRPWatchFaceStoreType getStoreType() {
        return storeType;
    }

    public List<Integer> getSupportWatchFaceList() {
        return supportWatchFaceList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageIndex() {
        return pageIndex;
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
}
