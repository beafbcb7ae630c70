// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (person info data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.enums.EOprateStauts;

public interface IPersonInfoDataListener {
    void OnPersoninfoDataChange(EOprateStauts eOprateStauts);
}
