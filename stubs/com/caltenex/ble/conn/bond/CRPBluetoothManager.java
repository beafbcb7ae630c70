// Stand-in for the MY watch SDK (com.caltenex.ble): tells whether a classic Bluetooth profile (headset, A2DP) is connected to a
// device: true for the watch's audio side once it is bonded and the watch is linked.
package com.caltenex.ble.conn.bond;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.caltenex.ble.sim.SimWatch;

public class CRPBluetoothManager {
    private static CRPBluetoothManager instance;

    private CRPBluetoothManager() {
    }

    public static synchronized CRPBluetoothManager getInstance(Context context) {
        if (instance == null) {
            instance = new CRPBluetoothManager();
        }
        return instance;
    }

    public boolean getConnectionState(BluetoothDevice device, int profile) {
        if (device == null || (profile != BluetoothProfile.HEADSET && profile != BluetoothProfile.A2DP)) {
            return false;
        }
        SimWatch watch = SimWatch.get();
        return SimWatch.BT_ADDRESS.equalsIgnoreCase(device.getAddress()) && watch.audioBonded && watch.isLinked();
    }
}
