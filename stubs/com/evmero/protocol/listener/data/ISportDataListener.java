// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (sport data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.SportData;

public interface ISportDataListener {
    void onSportDataChange(SportData sportData);
}
