// Stand-in for the Veep watch SDK (com.evmero.protocol): callbacks of social msg.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.FunctionSocailMsgData;

public interface ISocialMsgDataListener {
    void onSocialMsgSupportDataChange(FunctionSocailMsgData functionSocailMsgData);
    void onSocialMsgSupportDataChange2(FunctionSocailMsgData functionSocailMsgData);
}
