// Stand-in for the Veep watch SDK (com.evmero.protocol): callbacks of sport.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.SportData;

public interface ISportDataListener {
    void onSportDataChange(SportData sportData);
}
