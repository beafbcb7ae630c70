// Stand-in for the MY watch SDK (com.caltenex.ble.lordanix.dfu): the image being sent, cut into packets of packetSize bytes (the last one may be shorter).
package com.caltenex.ble.lordanix.dfu;

import java.util.Arrays;

public class CurrentSendFile {
    private byte[] data;
    private int packetSize;
    private String name;

    public CurrentSendFile(byte[] data, int packetSize, String name) {
        this.data = data;
        this.packetSize = packetSize;
        this.name = name;
    }

    public int getTotalSize() {
        return data.length;
    }

    public int getTotalCount() {
        return (data.length + packetSize - 1) / packetSize;
    }

    public byte[] getData(int index) {
        int from = index * packetSize;
        return Arrays.copyOfRange(data, from, Math.min(from + packetSize, data.length));
    }
}
