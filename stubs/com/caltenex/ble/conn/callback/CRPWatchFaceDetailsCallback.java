// Stand-in for the MY watch SDK (com.caltenex.ble): answer of the watch-face store to a details request.
package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.bean.CRPWatchFaceDetailsInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceStoreInfo;

public interface CRPWatchFaceDetailsCallback {
    void onWatchFaceChange(CRPWatchFaceStoreInfo.WatchFaceBean watchFaceBean);

    void onNewWatchFaceChange(CRPWatchFaceDetailsInfo info);

    void onError(String message);
}
