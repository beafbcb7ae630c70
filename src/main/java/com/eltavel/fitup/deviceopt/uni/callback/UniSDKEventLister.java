/*
 * Callback contract reporting a login result and asking for the login page.
 */
package com.eltavel.fitup.deviceopt.uni.callback;

public interface UniSDKEventLister {

    void onLoginResult(boolean result);

    /**
     * 请求打开登录页面
     */
    void onRequestLoginPage();
}
