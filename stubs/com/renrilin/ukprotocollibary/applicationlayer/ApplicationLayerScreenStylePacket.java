// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the home-screen style: current
// index and count.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerScreenStylePacket {

    private int curIndex;
    private int total;

    public int getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "ApplicationLayerScreenStylePacket{curIndex=" + curIndex + ", total=" + total + "}";
    }
}
