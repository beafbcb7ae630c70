/*
 * Public-field device record; LoginHandler drops ones with an empty deviceAddress and stores the
 * rest as DeviceEntity rows.
 */
package com.eltavel.fitup.deviceopt.uni.entity;

public class DeviceInfoV2 {
    public String uid;
    public String deviceName;
    public String deviceAddress;
    public int sdkType;
    public String deviceVersion;
    public int deviceNumber;
    public String UUIDString;
    public int clickDisConnect;
    public long lastUpdateT;
    public int headphoneCall;

    public String id;
}
