// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (ui update).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.enums.EUiUpdateError;

public interface IUiUpdateListener {
    void onClearCacheProgress(int currentCount, int sumCount, int progress);
    void onFinishClearCache();
    void onStartClearCache(int sumCount);
    void onUiUpdateFail(EUiUpdateError eUiUpdateError);
    void onUiUpdateProgress(int currentBlock, int sumBlock, int progress);
    void onUiUpdateStart();
    void onUiUpdateSuccess();
}
