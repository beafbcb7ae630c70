// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (camera data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.enums.ECameraStatus;

public interface ICameraDataListener {
    void OnCameraDataChange(ECameraStatus eCameraStatus);
}
