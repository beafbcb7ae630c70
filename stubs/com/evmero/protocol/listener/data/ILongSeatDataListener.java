// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (long seat data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.LongSeatData;

public interface ILongSeatDataListener {
    void onLongSeatDataChange(LongSeatData longSeatData);
}
