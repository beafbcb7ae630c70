// Stand-in for the Veep watch SDK (com.evmero.protocol): callbacks of check wear.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.CheckWearData;

public interface ICheckWearDataListener {
    void onCheckWearDataChange(CheckWearData checkWearData);
}
