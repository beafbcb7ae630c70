/*
 * Lets a device record be put in a Parcel and read back, for example inside an Intent.
 * writeToParcel writes the name, MAC address, number and time in a fixed order, and the Parcel
 * constructor must read them in that same order.
 */
package com.eltavel.fitup.login.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One watch in the device history the legacy server keeps for an account (UserInfo.deviceHistory):
 * its name, MAC address, device number and when it was connected last.
 */
public class UserConnectDeviceRecord implements Parcelable {
    private String deviceName;
    private String deviceMac;
    private int deviceNumber;
    private long connectTime;

    public UserConnectDeviceRecord() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; reordering either one without
     * the other shifts every later value.
     */
    protected UserConnectDeviceRecord(Parcel in) {
        deviceName = in.readString();
        deviceMac = in.readString();
        deviceNumber = in.readInt();
        connectTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceName);
        dest.writeString(deviceMac);
        dest.writeInt(deviceNumber);
        dest.writeLong(connectTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild records from a Parcel; createFromParcel hands the work to
     * the Parcel constructor.
     */
    public static final Creator<UserConnectDeviceRecord> CREATOR = new Creator<UserConnectDeviceRecord>() {
        @Override
        public UserConnectDeviceRecord createFromParcel(Parcel in) {
            return new UserConnectDeviceRecord(in);
        }

        @Override
        public UserConnectDeviceRecord[] newArray(int size) {
            return new UserConnectDeviceRecord[size];
        }
    };

    @Override
    public String toString() {
        return "UserConnectDeviceRecord{" +
                "deviceName='" + deviceName + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", deviceNumber=" + deviceNumber +
                ", connectTime=" + connectTime +
                '}';
    }
}
