// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (social msg data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.FunctionSocailMsgData;

public interface ISocialMsgDataListener {
    void onSocialMsgSupportDataChange(FunctionSocailMsgData functionSocailMsgData);
    void onSocialMsgSupportDataChange2(FunctionSocailMsgData functionSocailMsgData);
}
