// Stand-in for the MY watch SDK (com.caltenex.ble): bonds the phone with the watch's classic Bluetooth (call/audio) side. Only the
// watch's audio address, while the watch is linked, can be bonded; the listener hears bonding and
// bonded, or none when the bond fails, and learns when the watch's link is lost.
package com.caltenex.ble.conn.bond;

import android.bluetooth.BluetoothDevice;

import com.caltenex.ble.sim.SimWatch;

public class CRPBtBluetoothBondManager {
    private static final CRPBtBluetoothBondManager INSTANCE = new CRPBtBluetoothBondManager();
    private BluetoothBondStateListener listener;

    private CRPBtBluetoothBondManager() {
        SimWatch.get().addLinkLostObserver(() -> {
            if (listener != null) {
                listener.onBleDisconnect();
            }
        });
    }

    public static CRPBtBluetoothBondManager getInstance() {
        return INSTANCE;
    }

    public void setBluetoothBondStateListener(BluetoothBondStateListener listener) {
        this.listener = listener;
    }

    public void createBond(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        SimWatch watch = SimWatch.get();
        if (SimWatch.BT_ADDRESS.equalsIgnoreCase(device.getAddress()) && watch.isLinked()) {
            watch.post(this, 100, () -> state(device, BluetoothDevice.BOND_BONDING));
            watch.post(this, 1500, () -> {
                watch.audioBonded = watch.isLinked();
                state(device, watch.audioBonded ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE);
            });
        } else {
            watch.post(this, 2000, () -> state(device, BluetoothDevice.BOND_NONE));
        }
    }

    private void state(BluetoothDevice device, int bondState) {
        if (listener != null) {
            listener.onBondStateChanged(device, bondState);
        }
    }

    public interface BluetoothBondStateListener {
        void onBondStateChanged(BluetoothDevice device, int bondState);

        void onConnectionState(BluetoothDevice device, int profile, int connectionState);

        void onBleDisconnect();
    }
}
