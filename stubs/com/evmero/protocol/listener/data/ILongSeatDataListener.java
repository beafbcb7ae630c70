// Stand-in for the Veep watch SDK (com.evmero.protocol): callbacks of long seat.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.LongSeatData;

public interface ILongSeatDataListener {
    void onLongSeatDataChange(LongSeatData longSeatData);
}
