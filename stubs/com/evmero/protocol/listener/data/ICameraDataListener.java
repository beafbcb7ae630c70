// Stand-in for the Veep watch SDK (com.evmero.protocol): callbacks of camera.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.enums.ECameraStatus;

public interface ICameraDataListener {
    void OnCameraDataChange(ECameraStatus eCameraStatus);
}
