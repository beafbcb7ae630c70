// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): adapter that hands a result on to
// the JWCallback or JWValueCallback it wraps.
package com.renrilin.ukprotocollibary.v2.common;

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
        if (valueCallback != null) {
            valueCallback.onSuccess(data);
        } else if (callback != null) {
            callback.onSuccess();
        }
    }

    public void fail(int code, String msg) {
        if (valueCallback != null) {
            valueCallback.onError(code, msg);
        } else if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
