// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (pressure detect).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.enums.PressureDetectState;

public interface IPressureDetectListener {
    void onDetectFailed(PressureDetectState pressureDetectState);
    void onDetectStop();
    void onDetectSuccess(int value);
    void onDetecting(int progress);
}
