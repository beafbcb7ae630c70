// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (pwd data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.PwdData;

public interface IPwdDataListener {
    void onPwdDataChange(PwdData pwdData);
}
