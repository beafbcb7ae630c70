// Stand-in for the Veep watch SDK (com.evmero.protocol): callbacks of the 4G server configuration of a cellular watch.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.NetworkSever4gConfigInfo;

public interface INetServer4gConfigListener {
    void onSettingSuccess();

    void onSettingFailed();

    void onReadSuccess(NetworkSever4gConfigInfo info);
}
