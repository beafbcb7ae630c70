// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): one block of the watch log.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerLogResponsePacket {

    private int index;
    private byte[] data;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

}
