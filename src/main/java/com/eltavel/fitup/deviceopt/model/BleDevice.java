package com.eltavel.fitup.deviceopt.model;

/**
 * A watch found by a Bluetooth scan: its advertised name, signal strength and MAC address.
 */
public class BleDevice {

    private String name;
    private int rssi;
    private String mac;
    private String uuidsString;  // service UUIDs from the scan record, when it lists any

    public BleDevice() {
    }

    public BleDevice(String name, int rssi, String mac) {
        this.name = name;
        this.rssi = rssi;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getUuidsString() {
        return uuidsString;
    }

    public void setUuidsString(String uuidsString) {
        this.uuidsString = uuidsString;
    }

    @Override
    public String toString() {
        return "BleDevice{" + "name=" + name + ", rssi=" + rssi + ", mac=" + mac + ", uuidsString=" + uuidsString + "}";
    }
}
