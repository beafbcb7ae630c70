// Stand-in for the MY watch SDK (com.caltenex.ble): the watch-face types a (Realtek platform) watch can install, and the face it shows.
package com.caltenex.ble.conn.bean;

import java.util.List;

public class CRPSupportWatchFaceInfo {
    private int displayWatchFace;
    private List<Integer> supportWatchFaceList;

    public CRPSupportWatchFaceInfo(int displayWatchFace, List<Integer> supportWatchFaceList) {
        this.displayWatchFace = displayWatchFace;
        this.supportWatchFaceList = supportWatchFaceList;
    }

    public List<Integer> getSupportWatchFaceList() {
        return supportWatchFaceList;
    }

    @Override
    public String toString() {
        return "CRPSupportWatchFaceInfo{displayWatchFace=" + displayWatchFace + ", supportWatchFaceList=" + supportWatchFaceList + '}';
    }
}
