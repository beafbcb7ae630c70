// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): adapter that hands a result on to
// the JWCallback or JWValueCallback it wraps, on the main thread (the app's managers call it from background threads).
package com.renrilin.ukprotocollibary.v2.common;

import android.os.Handler;
import android.os.Looper;

import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

public abstract class BleCallback<T> {

    private final JWCallback callback;
    private final JWValueCallback<T> valueCallback;

    public BleCallback(JWCallback callback) {
        this.callback = callback;
        this.valueCallback = null;
    }

    public BleCallback(JWValueCallback<T> valueCallback) {
        this.callback = null;
        this.valueCallback = valueCallback;
    }

    public void success(T data) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> success(data));
            return;
        }
        if (valueCallback != null) {
            valueCallback.onSuccess(data);
        } else if (callback != null) {
            callback.onSuccess();
        }
    }

    public void fail(int code, String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> fail(code, msg));
            return;
        }
        if (valueCallback != null) {
            valueCallback.onError(code, msg);
        } else if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
