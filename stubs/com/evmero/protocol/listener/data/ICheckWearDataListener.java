// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (check wear data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.CheckWearData;

public interface ICheckWearDataListener {
    void onCheckWearDataChange(CheckWearData checkWearData);
}
