// Stand-in for the MY watch SDK (com.caltenex.ble): answer to a custom watch-face layout query.
package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.bean.CRPWatchFaceLayoutInfo;

public interface CRPDeviceWatchFaceLayoutCallback {
    void onWatchFaceLayoutChange(CRPWatchFaceLayoutInfo info);
}
