/*
 * Reports whether the device is offline, on mobile data or on Wi-Fi as one of three int codes,
 * through one lazily created shared instance.
 */
package com.eltavel.fitup.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetStatusManager {

    //无网络
    public final static int NETWORK_NONE = 0X00;
    // 移动数据
    public final static int NETWORK_MOBILE = 0X01;
    //Wi-Fi
    public final static int NETWORK_WIFI = 0X02;

    private int netWorkStatus = NETWORK_NONE;

    private ConnectivityManager connectivityManager;

    private NetStatusManager() {

    }

    public static NetStatusManager instance;

    /**
     * Created on the first call. The method is already synchronized, so the inner lock and second
     * null check only repeat that guard.
     */
    public static synchronized  NetStatusManager getInstance(){
        if(instance == null){
            synchronized(NetStatusManager.class){
                if(instance == null) {
                    instance = new NetStatusManager();
                }
            }
        }
        return instance;
    }

    public int getNetWorkStatus() {
        // Looked up once from the application context and then kept for later calls.
        if(connectivityManager == null){
            connectivityManager = (ConnectivityManager) MyApplication.getInstance().getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        if (null == connectivityManager) {
            return NETWORK_NONE;
        }

        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        int netWorkStatus = NETWORK_NONE;

        // Anything not matched below returns NETWORK_NONE: no active network, a network that is
        // not yet connected, or a type other than mobile or Wi-Fi.
        if(info != null){
            if ((info.isConnected()) && (info.getType() == ConnectivityManager.TYPE_MOBILE)) {
                netWorkStatus = NETWORK_MOBILE;
            } else if ((info.isConnected()) && (info.getType() == ConnectivityManager.TYPE_WIFI)) {
                netWorkStatus = NETWORK_WIFI;
            }
        }
        return netWorkStatus;

    }
}
