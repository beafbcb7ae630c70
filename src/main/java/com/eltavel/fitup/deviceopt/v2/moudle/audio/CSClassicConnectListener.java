package com.eltavel.fitup.deviceopt.v2.moudle.audio;

/**
 * 蓝牙经典连接监听器
 */
public interface CSClassicConnectListener {

    /**
     * 开始连接
     */
    void onStartConnect();

    /**
     * 连接中
     */
    void onConnecting();

    /**
     * 连接成功
     */
    void onConnectSuccess();

    /**
     * 连接失败
     */
    void onConnectFail();
}
