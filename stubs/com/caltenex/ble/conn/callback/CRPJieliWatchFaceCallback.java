// Stand-in for the MY watch SDK (com.caltenex.ble): answer to a JieLi watch-face info query (null when the watch is of another platform).
package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.bean.CRPJieliWatchFaceInfo;

public interface CRPJieliWatchFaceCallback {
    void onWatchFaceInfo(CRPJieliWatchFaceInfo info);
}
