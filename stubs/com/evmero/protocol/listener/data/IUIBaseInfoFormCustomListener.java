// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (u i base info form custom).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.UIDataCustom;

public interface IUIBaseInfoFormCustomListener {
    void onBaseUiInfoFormCustom(UIDataCustom uiDataCustom);
}
