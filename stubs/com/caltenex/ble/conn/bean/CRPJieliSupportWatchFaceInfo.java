// Stand-in for the MY watch SDK (com.caltenex.ble): the watch-face types a JieLi platform watch can install and the largest face file it takes.
// The app keeps it as JSON.
package com.caltenex.ble.conn.bean;

import java.util.List;

public class CRPJieliSupportWatchFaceInfo {
    private int watchFaceMaxSize;
    private List<Integer> supportTypeList;

    public int getWatchFaceMaxSize() {
        return watchFaceMaxSize;
    }

    public List<Integer> getSupportTypeList() {
        return supportTypeList;
    }

    @Override
    public String toString() {
        return "CRPJieliSupportWatchFaceInfo{watchFaceMaxSize=" + watchFaceMaxSize + ", supportTypeList=" + supportTypeList + '}';
    }
}
