// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (women data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.WomenData;

public interface IWomenDataListener {
    void onWomenDataChange(WomenData womenData);
}
