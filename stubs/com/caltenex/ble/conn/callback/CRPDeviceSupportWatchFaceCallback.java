// Stand-in for the MY watch SDK (com.caltenex.ble): answer to a watch-face support query; the method called tells the watch's platform.
package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.bean.CRPHisiliconWatchFaceInfo;
import com.caltenex.ble.conn.bean.CRPJieliSupportWatchFaceInfo;
import com.caltenex.ble.conn.bean.CRPLordanixSupportWatchFaceInfo;
import com.caltenex.ble.conn.bean.CRPSupportWatchFaceInfo;

import java.util.List;

public interface CRPDeviceSupportWatchFaceCallback {
    void onSupportWatchFace(CRPSupportWatchFaceInfo info);

    void onHisiliconSupportWatchFace(CRPHisiliconWatchFaceInfo info);

    void onJieliDownloadWatchFaceList(List<Integer> list);

    void onLordanixSupportWatchFace(CRPLordanixSupportWatchFaceInfo info);

    void onJieliSupportWatchFace(CRPJieliSupportWatchFaceInfo info);
}
