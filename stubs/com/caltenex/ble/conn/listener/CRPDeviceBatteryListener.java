// Stand-in for the MY watch SDK (com.caltenex.ble): battery level of the watch (above 100 while charging).
package com.caltenex.ble.conn.listener;

public interface CRPDeviceBatteryListener {
    void onSubscribe(boolean subscribe);

    void onDeviceBattery(int value);
}
