// Stand-in for the BLE library under the Veep watch SDK (com.inuker.bluetooth.library): steps of the JieLi RCSP authentication.
package com.inuker.bluetooth.library.jieli.response;

public interface RcspAuthResponse {
    void onRcspAuthStart();

    void onRcspAuthSuccess();

    void onRcspAuthFailed();
}
