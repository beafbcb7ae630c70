// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): raw sensor values of the factory
// test.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerFacSensorPacket {

    private int x;
    private int y;
    private int z;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getZ() {
        return z;
    }

    public void setZ(int z) {
        this.z = z;
    }

    @Override
    public String toString() {
        return "ApplicationLayerFacSensorPacket{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
