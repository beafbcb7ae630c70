// Stand-in for the Veep watch SDK (com.evmero.protocol): progress of a file download (0..1) and its end.
package com.evmero.protocol.listener.oad;

public interface OnDownLoadListener {
    void onProgress(float progress);

    void onFinish();
}
