// Stand-in for the Veep watch SDK (com.evmero.protocol): callbacks of all set.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.AllSetData;

public interface IAllSetDataListener {
    void onAllSetDataChangeListener(AllSetData allSetData);
}
