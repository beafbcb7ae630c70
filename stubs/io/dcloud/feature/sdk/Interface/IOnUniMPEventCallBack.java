// Stand-in for the uni-app mini-program host SDK (io.dcloud): receives the events a mini-program
// sends to the host app; the answer goes back through the callback.
package io.dcloud.feature.sdk.Interface;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

public interface IOnUniMPEventCallBack {
    void onUniMPEventReceive(String appid, String event, Object data, DCUniMPJSCallback callback);
}
