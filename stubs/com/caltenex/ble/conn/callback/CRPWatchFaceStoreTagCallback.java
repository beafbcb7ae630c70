// Stand-in for the MY watch SDK (com.caltenex.ble): answer of the watch-face store to a page request.
package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.bean.CRPWatchFaceStoreTagInfo;

import java.util.List;

public interface CRPWatchFaceStoreTagCallback {
    void onWatchFaceStoreTagChange(List<CRPWatchFaceStoreTagInfo> list);

    void onError(String message);
}
