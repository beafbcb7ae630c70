// Stand-in for the MY watch SDK (com.caltenex.ble): the SDK's entry point. It scans for the BLE watches
// in range, which are the simulated MY watch (advertising while no phone is linked to it) and the
// simulated QC watch "P3" that the app also finds through this scanner, and hands out a device per
// address.
package com.caltenex.ble;

import android.content.Context;

import com.caltenex.ble.conn.CRPBleDevice;
import com.caltenex.ble.scan.bean.CRPScanDevice;
import com.caltenex.ble.scan.callback.CRPScanCallback;
import com.caltenex.ble.sim.SimWatch;
import com.caltenex.common.AppContextProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CRPBleClient {
    private static CRPBleClient client;
    /** The simulated QC family watch, which advertises in range too. */
    private static final String QC_WATCH_MAC = "C0:00:00:00:99:03";
    private static final String QC_WATCH_NAME = "P3";
    private final Object scanToken = new Object();

    private CRPBleClient() {
    }

    public static synchronized CRPBleClient create(Context context) {
        AppContextProvider.setContext(context);
        if (client == null) {
            client = new CRPBleClient();
        }
        return client;
    }

    public boolean isBluetoothEnable() {
        return SimWatch.radioOn();
    }

    public CRPBleDevice getBleDevice(String mac) {
        return new CRPBleDevice(mac);
    }

    /** Scans for scanPeriod ms. Returns false, and reports nothing, while Bluetooth is off. */
    public boolean scanDevice(CRPScanCallback callback, long scanPeriod) {
        if (callback == null || !isBluetoothEnable()) {
            return false;
        }
        SimWatch watch = SimWatch.get();
        List<CRPScanDevice> found = new ArrayList<>();
        watch.post(scanToken, Math.min(400, scanPeriod), () -> {
            if (!watch.isLinked()) {
                CRPScanDevice device = new CRPScanDevice(SimWatch.device(SimWatch.MAC), -52 - new Random().nextInt(12));
                found.add(device);
                callback.onScanning(device);
            }
        });
        watch.post(scanToken, Math.min(700, scanPeriod), () -> {
            CRPScanDevice device = new CRPScanDevice(SimWatch.device(QC_WATCH_MAC, QC_WATCH_NAME), -60 - new Random().nextInt(12));
            found.add(device);
            callback.onScanning(device);
        });
        watch.post(scanToken, scanPeriod, () -> callback.onScanComplete(found));
        return true;
    }

    public void cancelScan() {
        SimWatch.get().cancel(scanToken);
    }
}
