// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (screen style).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.ScreenStyleData;

public interface IScreenStyleListener {
    void onScreenStyleDataChange(ScreenStyleData screenStyleData);
}
