// Stand-in for the Realsil (RTK) DFU SDK (com.realsil.sdk.dfu): the OTA adapter and the callback
// it reports through. State numbers are the ones the app checks: 258 ready after initialize, 527
// connected and prepared; process state 524 means the image was sent and activated.
package com.realsil.sdk.dfu.utils;

import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;

public abstract class DfuAdapter {
    public static final int STATE_INIT_OK = 258;
    public static final int STATE_PREPARED = 527;
    public static final int PROCESS_STATE_IMAGE_ACTIVE_SUCCESS = 524;

    /** Error types passed to onError. */
    public static final int ERROR_TYPE_CONNECT = 1;
    public static final int ERROR_TYPE_OTA = 2;

    public abstract static class DfuHelperCallback {

        public void onStateChanged(int state) {
        }

        public void onTargetInfoChanged(OtaDeviceInfo otaDeviceInfo) {
        }

        public void onError(int type, int code) {
        }

        public void onProcessStateChanged(int state, Throughput throughput) {
        }

        public void onProgressChanged(DfuProgressInfo progressInfo) {
        }
    }
}
