// Stand-in for the Veep watch SDK (com.evmero.protocol): callbacks of tempture detect.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.TemptureDetectData;

public interface ITemptureDetectDataListener {
    void onDataChange(TemptureDetectData data);
}
