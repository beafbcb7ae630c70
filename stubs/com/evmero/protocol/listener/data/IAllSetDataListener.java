// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (all set data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.AllSetData;

public interface IAllSetDataListener {
    void onAllSetDataChangeListener(AllSetData allSetData);
}
