// Stand-in for the Veep watch SDK (com.evmero.protocol): callbacks of pwd.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.PwdData;

public interface IPwdDataListener {
    void onPwdDataChange(PwdData pwdData);
}
