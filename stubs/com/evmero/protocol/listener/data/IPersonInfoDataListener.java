// Stand-in for the Veep watch SDK (com.evmero.protocol): callbacks of person info.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.enums.EOprateStauts;

public interface IPersonInfoDataListener {
    void OnPersoninfoDataChange(EOprateStauts eOprateStauts);
}
