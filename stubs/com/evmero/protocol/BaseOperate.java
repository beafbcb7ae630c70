// Stand-in for the Veep watch SDK (com.evmero.protocol): base of the SDK's command "operates" (e.g.
// operate/MiniCheckupOperate): sends a command to the watch over the BLE client and receives the
// packets the watch notifies back.
package com.evmero.protocol;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;

import java.util.UUID;

public class BaseOperate {
    private static final UUID SERVICE = UUID.fromString("0000f0ff-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000f6ff-0000-1000-8000-00805f9b34fb");

    /**
     * A packet the watch notified for this operate.
     */
    public void handler(byte[] value) {
    }

    public void startMiniCheckup(BluetoothClient client, String mac, BleWriteResponse writeResponse) {
    }

    public void stopMiniCheckup(BluetoothClient client, String mac, BleWriteResponse writeResponse) {
    }

    protected void send(byte[] command, BluetoothClient client, String mac, BleWriteResponse writeResponse) {
        if (client == null) {
            if (writeResponse != null) {
                writeResponse.onResponse(-1);
            }
            return;
        }
        client.write(mac, SERVICE, WRITE, command, writeResponse);
    }
}
