// Stand-in for the MY watch SDK (com.caltenex.ble): the watch's remote shutter.
package com.caltenex.ble.conn.listener;

public interface CRPCameraOperationListener {
    void onTakePhoto();

    void onExitCamera();
}
