// Stand-in for the Realsil (RTK) DFU SDK (com.realsil.sdk.dfu): OTA over GATT. Plain stand-in: it
// "connects" to the address given, then sends the firmware file in chunks, reporting progress by
// the bytes of the file sent and, at the end, process state 524 - all on the main thread through
// the callback passed to initialize. The sent file goes to the UK watch stand-in, which installs it.
package com.realsil.sdk.dfu.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.realsil.sdk.core.RtkCore;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.renrilin.ukprotocollibary.WristbandManager;

import java.io.File;

public class GattDfuAdapter extends DfuAdapter {
    /** Error codes passed with ERROR_TYPE_CONNECT / ERROR_TYPE_OTA. */
    public static final int ERROR_NO_ADDRESS = 1;
    public static final int ERROR_NOT_CONNECTED = 2;
    public static final int ERROR_FILE_MISSING = 3;
    public static final int ERROR_ADDRESS_MISMATCH = 4;

    private static final int CHUNK_COUNT = 50;
    private static final long CHUNK_DELAY_MS = 20;

    private static GattDfuAdapter sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DfuHelperCallback mCallback;
    private OtaDeviceInfo mOtaDeviceInfo;
    private Runnable mTransfer;

    private GattDfuAdapter(Context context) {
        if (RtkCore.getContext() == null) {
            RtkCore.initialize(context, null);
        }
    }

    public static synchronized GattDfuAdapter getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GattDfuAdapter(context);
        }
        return sInstance;
    }

    public boolean initialize(DfuHelperCallback callback) {
        mCallback = callback;
        mHandler.post(() -> notifyState(STATE_INIT_OK));
        return true;
    }

    /**
     * Unlike the RTK SDK, which opens a GATT connection to the target, this stub connects to
     * nothing: any non-empty address is reported as target info and then state 527 on the main
     * thread.
     */
    public boolean connectDevice(ConnectParams params) {
        final String address = params == null ? null : params.getAddress();
        mHandler.post(() -> {
            if (TextUtils.isEmpty(address)) {
                notifyError(ERROR_TYPE_CONNECT, ERROR_NO_ADDRESS);
                return;
            }
            mOtaDeviceInfo = new OtaDeviceInfo(address);
            if (mCallback != null) {
                mCallback.onTargetInfoChanged(mOtaDeviceInfo);
            }
            notifyState(STATE_PREPARED);
        });
        return !TextUtils.isEmpty(address);
    }

    public OtaDeviceInfo getOtaDeviceInfo() {
        return mOtaDeviceInfo;
    }

    /**
     * Where the SDK writes the image to the target over GATT, this stub only paces the file out in
     * at most 50 steps 20 ms apart and then hands it whole to WristbandManager.imageSent.
     */
    public boolean startOtaProcess(DfuConfig config) {
        RtkCore.log("start ota " + config);
        if (mOtaDeviceInfo == null) {
            mHandler.post(() -> notifyError(ERROR_TYPE_OTA, ERROR_NOT_CONNECTED));
            return false;
        }
        if (config.getAddress() != null && !config.getAddress().equalsIgnoreCase(mOtaDeviceInfo.getAddress())) {
            mHandler.post(() -> notifyError(ERROR_TYPE_OTA, ERROR_ADDRESS_MISMATCH));
            return false;
        }
        final File file = config.getFilePath() == null ? null : new File(config.getFilePath());
        if (file == null || !file.isFile() || file.length() == 0) {
            mHandler.post(() -> notifyError(ERROR_TYPE_OTA, ERROR_FILE_MISSING));
            return false;
        }
        stopTransfer();
        final long total = file.length();
        final long chunk = Math.max(1, (total + CHUNK_COUNT - 1) / CHUNK_COUNT);
        final long startTime = SystemClock.uptimeMillis();
        mTransfer = new Runnable() {
            long sent;

            @Override
            public void run() {
                if (mTransfer != this) {
                    return;
                }
                DfuHelperCallback callback = mCallback;
                if (callback != null) {
                    callback.onProgressChanged(new DfuProgressInfo(sent, total));
                }
                if (sent >= total) {
                    mTransfer = null;
                    WristbandManager.imageSent(mOtaDeviceInfo.getAddress(), file);
                    if (callback != null) {
                        callback.onProcessStateChanged(PROCESS_STATE_IMAGE_ACTIVE_SUCCESS,
                                new Throughput(total, SystemClock.uptimeMillis() - startTime));
                    }
                    return;
                }
                sent = Math.min(total, sent + chunk);
                mHandler.postDelayed(this, CHUNK_DELAY_MS);
            }
        };
        mHandler.post(mTransfer);
        return true;
    }

    /** Stops a running transfer without further callbacks. */
    public void abort() {
        stopTransfer();
    }

    /** Drops the connection and the callback. */
    public void close() {
        stopTransfer();
        mOtaDeviceInfo = null;
        mCallback = null;
    }

    private void stopTransfer() {
        if (mTransfer != null) {
            mHandler.removeCallbacks(mTransfer);
            mTransfer = null;
        }
    }

    private void notifyState(int state) {
        if (mCallback != null) {
            mCallback.onStateChanged(state);
        }
    }

    private void notifyError(int type, int code) {
        if (mCallback != null) {
            mCallback.onError(type, code);
        }
    }
}
