/*
 * Watches the system Bluetooth adapter state to manage the watch connection. When the adapter
 * reports STATE_ON, it waits three seconds on the main thread and then reconnects; when it reports
 * STATE_OFF, it asks CSSDKManager to disconnect. connectDevice uses the SDK's last device info if
 * there is one, otherwise rebuilds it from values saved through SpUtil, then connects with the
 * current user ID and the saved device password. The TURNING states are only logged, and other
 * actions fall through the outer switch.
 */
package com.eltavel.fitup.device;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSConnectListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

public class BluetoothListenerReceiver extends BroadcastReceiver {

    private String tag="BluetoothListenerReceiver";
    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        // Switching on a null String would throw NullPointerException, so a broadcast without an
        // action is dropped first.
        if (action == null) {
            return;
        }
        switch (action) {
            case BluetoothAdapter.ACTION_STATE_CHANGED: //系统蓝牙开关状态改变后的广播
                // The default 0 matches none of the four adapter state constants, so a missing
                // extra does nothing.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Logger.i(tag,"onReceive-------- - 蓝牙正在打开中");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Logger.i(tag,"onReceive---------蓝牙已经打开");
                        //蓝牙重连
                        JWArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                connectDevice(context);
                            }
                        },3000);
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Logger.i(tag,"onReceive---------蓝牙正在关闭中");
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        Logger.i(tag,"onReceive---------蓝牙已经关闭");
                        CSSDKManager.getInstance().disconnectDevice(false, new JWCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(int code, String msg) {

                            }
                        });
                        break;
                }
                break;

        }
    }

    private void connectDevice(Context context) {
        CSDeviceInfo info = CSSDKManager.getInstance().getLastDeviceInfo();
        // With no device info held by the SDK, the last device saved in preferences is used
        // instead.
        if (info==null){
            Logger.i(tag,"onReceive---------蓝牙已经打开，上次未连接设备，取上次连接设备自动重连");
            String deviceName= SpUtil.getDeviceName(context);
            String deviceMac= SpUtil.getDeviceMac(context);
            String deviceRssi=SpUtil.getDeviceRssi(context);
            int deviceNum=SpUtil.getDeviceNum(context);
            // The MAC is the only required value; name, rssi and number are copied even if empty,
            // but without a MAC no connection is attempted.
            if (TextUtils.isEmpty(deviceMac)){
                Logger.i(tag,"onReceive---------蓝牙已经打开，无上次连接设备");
                return;
            }
            info=new CSDeviceInfo();
            info.deviceName=deviceName;
            info.deviceMac=deviceMac;
            // An empty stored rssi becomes 0; otherwise the string is parsed as a decimal int, so
            // "-60" gives -60.
            info.rssi= TextUtils.isEmpty(deviceRssi)?0:Integer.parseInt(deviceRssi);
            info.deviceNum=deviceNum;
        }
        // The saved password is read on both paths, whether the info came from the SDK or from
        // preferences.
        String devicePwd=SpUtil.getDevicePwd(context);
        CSSDKManager.getInstance().connectDevice(info, UserManager.getInstance().getUserID(), devicePwd, new CSConnectListener() {
            @Override
            public void onConnectSuccess(CSDeviceInfo info, DeviceFunction deviceFunction) {

            }

            @Override
            public void onConnecting() {

            }

            @Override
            public void onConnectFailed(int errorCode, String errorMsg) {

            }

            @Override
            public void onDisConnected() {

            }
        });
    }
}
