// Stand-in for the MY watch SDK (com.caltenex.ble): a watch by address; connecting gives the connection that carries every command.
package com.caltenex.ble.conn;

import android.bluetooth.BluetoothDevice;

import com.caltenex.ble.sim.SimWatch;

public class CRPBleDevice {
    private final String mac;
    private CRPBleConnection connection;

    public CRPBleDevice(String mac) {
        this.mac = mac;
    }

    public CRPBleConnection connect() {
        connection = new CRPBleConnection(mac);
        connection.open();
        return connection;
    }

    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public BluetoothDevice getBluetoothDevice() {
        return SimWatch.device(mac);
    }
}
