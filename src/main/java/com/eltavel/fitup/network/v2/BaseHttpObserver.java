/*
 * Turns each wrapped HTTP response from an RxJava stream into one of two callbacks that subclasses
 * override: onSuccess when the response has no error object and code 200, and onError(int, String)
 * otherwise. Stream failures reach the same onError with code -1, and both callbacks do nothing by
 * default.
 */
package com.eltavel.fitup.network.v2;

import android.util.Log;

import com.eltavel.fitup.network.v2.response.BaseHttpResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseHttpObserver<T> implements Observer<BaseHttpResponse<T>> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseHttpResponse<T> rsp) {
        // The error object is checked first, so its presence fails the response even when the code
        // is 200.
        if (rsp.getError() != null) {
            onError(-1, "code = " + rsp.getError().code + ", msg = " + rsp.getError().message);
            return;
        }

        if (rsp.getCode() != 200) {
            onError(rsp.getCode(), rsp.getMsg());
            return;
        }

        onSuccess(rsp.getData(), rsp.getCode(), rsp.getMsg());
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        Log.e("SSSS",String.valueOf(e.getMessage()));
        onError(-1, e.getMessage());
    }

    protected void onError(int code, String msg) {

    }

    protected void onSuccess(T t, int code, String msg) {

    }


    @Override
    public void onComplete() {

    }
}
