/*
 * Runs BLE scans through two libraries, WristbandManager and the MYBaseManager BLE client, and
 * turns their results into CSDeviceInfo for one CSScanCallback. scanDevice checks the permission,
 * then starts the WristbandManager scan. When AppUtils.isDeepFit() is false it also starts the
 * MYBaseManager scan, and both report to the same callback. findDevice scans for one MAC address
 * and posts a 10-second main-thread timeout keyed by that MAC. The first match cancels the scans,
 * removes the timeout and reports onDeviceFound; otherwise the timeout cancels the scans and
 * reports onFindTimeout.
 */
package com.eltavel.fitup.deviceopt.v2.moudle.scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.text.TextUtils;

import com.caltenex.ble.scan.bean.CRPScanDevice;
import com.caltenex.ble.scan.callback.CRPScanCallback;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceType;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.manager.my.moudle.MYBaseManager;
import com.eltavel.fitup.deviceopt.v2.manager.uk.utils.UKCommonUtils;
import com.eltavel.fitup.deviceopt.v2.utils.CSCommonUtils;
import com.eltavel.fitup.utils.AppUtils;
import com.eltavel.fitup.utils.Logger;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.WristbandScanCallback;
import com.renrilin.ukprotocollibary.util.DataConverter;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.util.List;

public class CSScanManager {
    /**
     * Log tag used when printing W300 scan bytes and appearance.
     */
    private static final String TAG = "CSScanManager";

    /**
     * Holder idiom: the JVM initializes CSScanManagerHolder once, on first use, so every caller
     * shares one instance without locking.
     */
    public static CSScanManager getInstance() {
        return CSScanManagerHolder.scanManager;
    }

    private static class CSScanManagerHolder {
        private static final CSScanManager scanManager = new CSScanManager();
    }

    private CSScanManager() {

    }

    public void init() {

    }

    //扫描设备
    public void scanDevice(CSScanCallback callback) {
        // A null callback returns before any scan starts, since every result would go to it.
        if (callback == null) {
            return;
        }

        // Without BLE permission, failure is reported with code 6017 and neither scan is started.
        if(!CSCommonUtils.checkBlePermission(MyApplication.getInstance())){
            callback.onScanFailed(6017, "no permission");
            return;
        }
        // Both scans run at once into the same callback. Only this path forwards started, stopped
        // and canceled events; the MYBaseManager path forwards found devices only.
        scanDeviceByUK(callback);
        if(!AppUtils.isDeepFit()) {
            scanDeviceByMY(callback);
        }
    }

    //取消扫描
    public void cancelScan() {
        // The WristbandManager scan is stopped every time. The other scan is stopped only under
        // the same non-DeepFit condition scanDevice uses, and only if its client exists.
        WristbandManager.getInstance().stopScan();
        if(!AppUtils.isDeepFit()&&MYBaseManager.getInstance().getBleClient()!=null){
            MYBaseManager.getInstance().getBleClient().cancelScan();
        }
    }

    //通过UK扫描
    public void scanDeviceByUK(CSScanCallback callback) {
        if (callback == null) {
            return;
        }
        WristbandManager.getInstance().startScan(true, new WristbandScanCallback() {
            @Override
            public void onWristbandDeviceFind(BluetoothDevice device, int rssi, byte[] scanRecord) {
                super.onWristbandDeviceFind(device, rssi, scanRecord);
                // Devices without a name are dropped, so a device advertising no name never
                // reaches the callback.
                if (device == null || TextUtils.isEmpty(device.getName())) {
                    return;
                }
                CSDeviceInfo deviceInfo = new CSDeviceInfo();
                // The name is passed through filterDeviceName, while the address is used
                // unchanged.
                deviceInfo.deviceName = UKCommonUtils.filterDeviceName(device.getName());
                deviceInfo.rssi = rssi;
                deviceInfo.deviceMac = device.getAddress();
                callback.onDeviceFound(deviceInfo);
            }

            @Override
            public void onWristbandDeviceFind(BluetoothDevice device, int rssi, ScanRecord scanRecord) {
                super.onWristbandDeviceFind(device, rssi, scanRecord);
                if (device == null || TextUtils.isEmpty(device.getName())) {
                    return;
                }
                CSDeviceInfo deviceInfo = new CSDeviceInfo();
                deviceInfo.deviceName = UKCommonUtils.filterDeviceName(device.getName());
                deviceInfo.rssi = rssi;
                deviceInfo.deviceMac = device.getAddress();
                // List.toString yields "[a, b]"; stripping the brackets stores "a, b". For
                // example, two service UUIDs become one comma-separated string.
                if(scanRecord.getServiceUuids()!=null){
                    deviceInfo.uuid = scanRecord.getServiceUuids().toString().replace("[","").replace("]","");
                }

                // For names containing W300, the raw bytes and parsed appearance are only logged;
                // deviceInfo is left unchanged.
                if(deviceInfo.deviceName.contains("W300")){
                    byte[] scanBytes = scanRecord.getBytes();
                    if(scanBytes!=null){
                        Integer appearance = parseAppearance(scanBytes);
                        Logger.d(TAG,"getBytes: "+ DataConverter.bytes2Hex(scanRecord.getBytes()));
                        if(appearance!=null){
                            Logger.d(TAG,"Appearance: "+appearance);
                        }
                    }
                }
                // Reported whether or not appearance parsing ran. No device type is set on this
                // path, unlike in scanDeviceByMY.
                callback.onDeviceFound(deviceInfo);
            }

            @Override
            public void onStartLeScan() {
                super.onStartLeScan();
                // Each lifecycle event is forwarded after the library's own handling.
                callback.onScanStarted();
            }

            @Override
            public void onStopLeScan() {
                super.onStopLeScan();
                callback.onScanStopped();
            }

            @Override
            public void onCancelLeScan() {
                super.onCancelLeScan();
                callback.onScanCanceled();

            }
        });
    }

    /**
     * Walks BLE advertising structures laid out as [length][type][data], where length counts the
     * type byte plus the data bytes. For the bytes 03 19 40 03, length is 3 and type is 0x19, so
     * it returns 0x40 | 0x03<<8 = 0x0340 (832), read little-endian.
     */
    private Integer parseAppearance(byte[] scanRecord) {
        int offset = 0;
        while (offset < scanRecord.length - 2) {
            int fieldLength = scanRecord[offset++] & 0xFF;
            // A zero length byte ends the significant data, so any padding after it is not parsed.
            if (fieldLength == 0) {
                break;
            }
            int fieldType = scanRecord[offset++] & 0xFF;
            // A length of at least 3 means the type byte plus two data bytes, enough for the
            // 16-bit value.
            if (fieldType == 0x19 && fieldLength >= 3) { // 0x19 是 Appearance 的 AD 类型
                return (scanRecord[offset] & 0xFF) | ((scanRecord[offset + 1] & 0xFF) << 8);
            }
            // The offset already sits past the type byte, so length-1 data bytes remain to skip.
            // For example, a 02 01 xx structure advances the offset by 1 to the next length byte.
            offset += fieldLength - 1; // 跳过其余数据
        }
        // Returns null when no appearance structure appears before the end or a zero length.
        return null; // 如果没有找到外观信息
    }

    //通过MY扫描
    private void scanDeviceByMY(CSScanCallback callback) {
        // With no client, this path is skipped silently and only the WristbandManager scan runs.
        if (MYBaseManager.getInstance().getBleClient() == null) {
            return;
        }
        // Passes 10000L as the scan length argument.
        MYBaseManager.getInstance().getBleClient().scanDevice(new CRPScanCallback() {
            @Override
            public void onScanning(CRPScanDevice device) {
                BluetoothDevice myDevice = device.getDevice();
                String deviceName = myDevice.getName();
                if (TextUtils.isEmpty(deviceName)) {
                    return;
                }
                CSDeviceInfo deviceInfo = new CSDeviceInfo();
                deviceInfo.rssi = device.getRssi();
                deviceInfo.deviceMac = myDevice.getAddress();
                deviceInfo.deviceName = deviceName;
                // Classification order matters: a name in getMyNames is MY, else a name in
                // getQcNames is QC, else any name containing "P3" is QC. Names matching none are
                // dropped. A name in both lists becomes MY.
                if (DeviceDataManager.getInstance().getMyNames().contains(deviceName)) {
                    deviceInfo.setDeviceType(DeviceType.MY);
                    callback.onDeviceFound(deviceInfo);
                } else if (DeviceDataManager.getInstance().getQcNames().contains(deviceName)) {
                    deviceInfo.setDeviceType(DeviceType.QC);
                    callback.onDeviceFound(deviceInfo);
                } else if (deviceName.contains("P3")) {
                    deviceInfo.setDeviceType(DeviceType.QC);
                    callback.onDeviceFound(deviceInfo);
                }
            }

            // Completion is not forwarded, so callers get onScanStopped only from the
            // WristbandManager path.
            @Override
            public void onScanComplete(List<CRPScanDevice> devices) {

            }
        }, 10000L);

    }

    //查找设备
    public void findDevice(String deviceMac, CSFindDeviceCallback findDeviceCallback) {
        // An empty MAC or a null callback returns before any scan or timeout is set up.
        if (TextUtils.isEmpty(deviceMac) || findDeviceCallback==null) {
            return;
        }
        if(!CSCommonUtils.checkBlePermission(MyApplication.getInstance())){
            findDeviceCallback.onFindError(6017, "no permission");
            return;
        }
        // Both scans look for the same MAC, and whichever matches first ends the search.
        findDeviceByUK(deviceMac, findDeviceCallback);
        if(!AppUtils.isDeepFit()) {
            findDeviceByMY(deviceMac, findDeviceCallback);
        }
        // The timeout is posted with deviceMac as its token and a delay of 10*1000L = 10000. The
        // match handlers remove it with that same token, so a found device suppresses
        // onFindTimeout.
        JWArchTaskExecutor.getInstance().postToMainThread(()->{
            cancelScan();
            findDeviceCallback.onFindTimeout();
        },deviceMac,10*1000L);
    }

    private void findDeviceByUK(String deviceMac, CSFindDeviceCallback findDeviceCallback){
        WristbandManager.getInstance().startScan(true, new WristbandScanCallback() {
            @Override
            public void onWristbandDeviceFind(BluetoothDevice device, int rssi, byte[] scanRecord) {
                super.onWristbandDeviceFind(device, rssi, scanRecord);
                if (device == null || TextUtils.isEmpty(device.getAddress())) {
                    return;
                }
                // TextUtils.equals compares exactly, so deviceMac must be written the same way
                // getAddress returns it, including letter case.
                if(TextUtils.equals(deviceMac,device.getAddress())){
                    // Scans are cancelled and the timeout removed before reporting, so the timeout
                    // task does not later call cancelScan and onFindTimeout.
                    cancelScan();
                    JWArchTaskExecutor.getInstance().removeCallbackFromMainThread(deviceMac);
                    findDeviceCallback.onDeviceFound();
                }
            }

            @Override
            public void onWristbandDeviceFind(BluetoothDevice device, int rssi, ScanRecord scanRecord) {
                super.onWristbandDeviceFind(device, rssi, scanRecord);
                if (device == null || TextUtils.isEmpty(device.getAddress())) {
                    return;
                }
                if(TextUtils.equals(deviceMac,device.getAddress())){
                    cancelScan();
                    JWArchTaskExecutor.getInstance().removeCallbackFromMainThread(deviceMac);
                    findDeviceCallback.onDeviceFound();
                }
            }
        });
    }

    private void findDeviceByMY(String deviceMac, CSFindDeviceCallback findDeviceCallback) {
        if(MYBaseManager.getInstance().getBleClient()==null){
            return;
        }
        MYBaseManager.getInstance().getBleClient().scanDevice(new CRPScanCallback() {
            @Override
            public void onScanning(CRPScanDevice device) {
                // Null guards run before the address is read.
                if (device == null || device.getDevice() == null) {
                    return;
                }

                // The same exact address match and the same cancel, remove and report order as in
                // the WristbandManager path.
                if(TextUtils.equals(deviceMac,device.getDevice().getAddress())){
                    cancelScan();
                    JWArchTaskExecutor.getInstance().removeCallbackFromMainThread(deviceMac);
                    findDeviceCallback.onDeviceFound();
                }

            }

            // Completion is ignored, because a miss is reported only by the timeout posted in
            // findDevice.
            @Override
            public void onScanComplete(List<CRPScanDevice> devices) {

            }
        }, 10000L);
    }
}
