// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (count down).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.CountDownData;

public interface ICountDownListener {
    void OnCountDownDataChange(CountDownData countDownData);
}
