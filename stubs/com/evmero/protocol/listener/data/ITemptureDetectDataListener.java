// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (tempture detect data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.TemptureDetectData;

public interface ITemptureDetectDataListener {
    void onDataChange(TemptureDetectData data);
}
