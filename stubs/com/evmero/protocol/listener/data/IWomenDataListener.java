// Stand-in for the Veep watch SDK (com.evmero.protocol): callbacks of women.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.WomenData;

public interface IWomenDataListener {
    void onWomenDataChange(WomenData womenData);
}
