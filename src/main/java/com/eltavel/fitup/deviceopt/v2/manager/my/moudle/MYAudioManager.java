/*
 * Tracks the pairing of a companion Bluetooth audio device and reports it to listeners. init
 * stores the context and builds a single bond-state listener. bondAudio registers that listener
 * with the CRP bond manager and starts bonding with the given MAC. Each bond or link event updates
 * the base manager's audio status and DeviceDataManager's ear pair status, then notifies two
 * listeners: the one set by setAudioListener and the callback from the latest bondAudio call. Pair
 * status is 2 after a bond or audio connect, 3 when the bond is removed and 4 when the BLE link
 * drops. readAddress asks the device for its audio address over the BLE connection.
 */
package com.eltavel.fitup.deviceopt.v2.manager.my.moudle;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.caltenex.ble.CRPBleClient;
import com.caltenex.ble.conn.bond.CRPBluetoothManager;
import com.caltenex.ble.conn.bond.CRPBtBluetoothBondManager;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.manager.my.MYSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.audio.CSAudioListener;
import com.eltavel.fitup.deviceopt.v2.moudle.audio.CSAudioProtocol;
import com.eltavel.fitup.utils.Logger;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MYAudioManager implements CSAudioProtocol {

    private static final String TAG = "MYAudioManager";

    private Context mContext;
    private CSAudioListener mAudioListener;

    public static MYAudioManager getInstance() {
        return MYAudioManagerHolder.audioManager;
    }

    private static class MYAudioManagerHolder {
        private static final MYAudioManager audioManager = new MYAudioManager();
    }

    private MYBaseManager getBaseManager() {
        return MYSDKManager.getBaseManager();
    }

    private MYSDKManager getSDKManager() {
        return MYSDKManager.getInstance();
    }

    /**
     * Safe to call more than once, since initListener keeps an existing listener.
     */
    public void init(Context context) {
        mContext = context;
        initListener();
    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onAudioConnectSuccess(String audioMac) {
        // Produces the same status update and notifications as the BOND_BONDED branch of the bond
        // listener, so a reported audio connection and a finished bond look alike to listeners.
        CSDeviceInfo deviceInfo = getBaseManager().updateAudioStatus(//单边耳机 state = 1 ， 双边耳机 state = 3,同步状态待定 pairStatus = 2
                1,
                3,
                2
        );
        DeviceDataManager.getInstance().setEarPairStatus(2);
        // Listeners get the MAC from the device info returned by updateAudioStatus, or "" when it
        // returns null; the audioMac argument is not passed on.
        if (mAudioListener != null) {
            mAudioListener.onAudioStatusChanged(deviceInfo == null ? "" : deviceInfo.deviceMac,
                    2);
        }
        if (bondAudioCallback != null) {
            bondAudioCallback.onAudioStatusChanged(deviceInfo != null ? deviceInfo.deviceMac : "",
                    2);
        }
    }

    @Override
    public void setAudioListener(CSAudioListener l) {
        this.mAudioListener = l;
    }

    @Override
    public void readAddress(BleCallback<Object> callback) {
        // With no BLE connection the callback still gets success, with null, so callers must read
        // null as "no address" rather than waiting for an error.
        if (getBaseManager().getBleConnection() == null) {
            if (callback != null) {
                callback.success(null);
            }
            return;
        }
        // The address arrives asynchronously through queryBtAddress's callback, which forwards the
        // returned bean as is.
        getBaseManager().getBleConnection().queryBtAddress(deviceAudioAddressBean -> {
            if (callback != null) {
                callback.success(deviceAudioAddressBean);
            }
        });
    }

    /**
     * Overwritten by each bondAudio call, so only the latest caller is notified; it is never
     * cleared, so later unbond and BLE-disconnect events still reach it.
     */
    private CSAudioListener bondAudioCallback;

    @Override
    public void bondAudio(String audioMac, CSAudioListener callback) {
        Logger.i(TAG, "bondAudio, deviceMac = " + audioMac);
        bondAudioCallback = callback;

        // Covers bondAudio being called before init, which normally builds the listener.
        if (bluetoothBondStateListener==null){
            initListener();
        }
        //蓝牙管理类
        BluetoothDevice bluetoothDevice = CRPBleClient.create(MyApplication.getInstance()).getBleDevice(audioMac).getBluetoothDevice();
        // The device is looked up through the application instance, not the context stored by
        // init.
        CRPBluetoothManager crpBluetoothManager = CRPBluetoothManager.getInstance(MyApplication.getInstance());
        crpBluetoothManager.getConnectionState(bluetoothDevice, BluetoothProfile.HEADSET);
        CRPBtBluetoothBondManager instance = CRPBtBluetoothBondManager.getInstance();
        // The listener is registered before createBond so that the state change caused by this
        // bond request is delivered to it.
        instance.setBluetoothBondStateListener(bluetoothBondStateListener);
        instance.createBond(bluetoothDevice);
    }

    private CRPBtBluetoothBondManager.BluetoothBondStateListener bluetoothBondStateListener;
    /**
     * Creates the listener once; later calls keep the same instance, which the bond manager may
     * already hold.
     */
    private void initListener() {
        if (bluetoothBondStateListener!=null)return;

        bluetoothBondStateListener = new CRPBtBluetoothBondManager.BluetoothBondStateListener() {
            @Override
            public void onBondStateChanged(BluetoothDevice bluetoothDevice, int bondState) {
                Logger.i(TAG, "onBondStateChanged: " + bondState);
                // Only BOND_BONDED and BOND_NONE are acted on; BOND_BONDING and any other value
                // pass with no update and no notification.
                if (bondState == BluetoothDevice.BOND_BONDED) {
                    CSDeviceInfo deviceInfo = getBaseManager().updateAudioStatus(//单边耳机 state = 1 ， 双边耳机 state = 3,同步状态待定 pairStatus = 2
                            1,
                            3,
                            2);
                    DeviceDataManager.getInstance().setEarPairStatus(2);
                    if (mAudioListener != null) {
                        mAudioListener.onAudioStatusChanged(deviceInfo == null ? "" : deviceInfo.deviceMac,
                                2);
                    }
                    if (bondAudioCallback != null) {
                        bondAudioCallback.onAudioStatusChanged(deviceInfo != null ? deviceInfo.deviceMac : "",
                                2);
                    }
                } else if (bondState == BluetoothDevice.BOND_NONE) {
                    // Bond removed: both state values go to 0 and pair status to 3.
                    CSDeviceInfo deviceInfo = getBaseManager().updateAudioStatus(
                            0,
                            0,
                            3);
                    DeviceDataManager.getInstance().setEarPairStatus(3);
                    if (mAudioListener != null) {
                        mAudioListener.onAudioStatusChanged(deviceInfo == null ? "" : deviceInfo.deviceMac,
                                3);
                    }
                    if (bondAudioCallback != null) {
                        bondAudioCallback.onAudioStatusChanged(deviceInfo != null ? deviceInfo.deviceMac : "",
                                3);
                    }
                }
            }

            @Override
            public void onConnectionState(BluetoothDevice bluetoothDevice, int profile, int connectionState) {

            }

            @Override
            public void onBleDisconnect() {
                Logger.i(TAG, "onBleDisconnect");
                // A BLE link drop zeroes both states and sets pair status 4, whatever the classic
                // bond state is.
                CSDeviceInfo deviceInfo = getBaseManager().updateAudioStatus(
                        0,
                        0,
                        4
                );
                DeviceDataManager.getInstance().setEarPairStatus(4);
                if (mAudioListener != null) {
                    mAudioListener.onAudioStatusChanged(deviceInfo == null ? "" : deviceInfo.deviceMac, 4);
                }
                if (bondAudioCallback != null) {
                    bondAudioCallback.onAudioStatusChanged(deviceInfo != null ? deviceInfo.deviceMac : "", 4);
                }
            }
        };
    }

    /**
     * Checks the address format, then calls BluetoothDevice's hidden isConnected method by
     * reflection; any failure counts as not connected.
     */
    private boolean isConnected(String bluetoothAddress){

        // Returning early here matters because getRemoteDevice throws IllegalArgumentException for
        // a malformed address.
        if (!BluetoothAdapter.checkBluetoothAddress(bluetoothAddress)) {
            return false;
        }

        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bluetoothAddress);
        boolean isConnect = false;
        Method method = null;
        try {
            method = BluetoothDevice.class.getDeclaredMethod("isConnected");
            // setAccessible is needed because isConnected is not public API, and invoke would
            // otherwise fail with IllegalAccessException.
            method.setAccessible(true);//打开私有方法的权限
            isConnect = (boolean) method.invoke(device);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // A missing method or a failed call is reported as false, so false also covers "state
            // unknown".
            isConnect = false;
        }

        return isConnect;

    }

}
