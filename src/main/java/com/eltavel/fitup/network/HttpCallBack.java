package com.eltavel.fitup.network;

/**
 * Callback of a FitupHttpUtil request: onStart before the call, onSuccess with the response body,
 * onFail with the server's or the call's reason, onNetWorkError when no network is available.
 */
public interface HttpCallBack {
    void onStart();

    void onSuccess(String response);

    void onFail(String reason);

    void onNetWorkError();
}
