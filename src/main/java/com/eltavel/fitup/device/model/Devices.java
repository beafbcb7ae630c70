/*
 * Holds a device entry for a device list: connection flag, name, MAC, signal strength kept as
 * text, device number, a version name in devFm, and failIndent. It can be filled by hand or copied
 * from a CSDeviceInfo, and it implements Parcelable with a read order that matches the write
 * order.
 */
package com.eltavel.fitup.device.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;

public class Devices implements Parcelable {
  /**
   * Strings start as empty text rather than null, so a bean made with the no-argument constructor
   * prints and parcels empty values; the other constructors still store null if given it.
   */
  private boolean isConnect = false;
  private String name = "";
  private String mac = "";
  private String rssi = "";
  private int devNum = 0;
  private String devFm = "";
  private int failIndent = 0;

  public Devices(){}

  public Devices(boolean isConnect, String name, String mac, String rssi) {
    this.isConnect = isConnect;
    this.name = name;
    this.mac = mac;
    this.rssi = rssi;
  }

  /**
   * rssi is turned into text with String.valueOf, for example -60 becomes "-60", and failIndent
   * keeps its default of 0.
   */
  public Devices(CSDeviceInfo csDeviceInfo) {
    this.name = csDeviceInfo.deviceName;
    this.mac = csDeviceInfo.deviceMac;
    this.rssi = String.valueOf(csDeviceInfo.rssi);
    this.devNum = csDeviceInfo.deviceNum;
    this.devFm = csDeviceInfo.deviceVersionName;
    // connStatus 2 marks a connected device
    this.isConnect = csDeviceInfo.connStatus == 2;
  }

  public boolean isConnect() {
    return isConnect;
  }

  public void setConnect(boolean connect) {
    isConnect = connect;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getMac() {
    return mac;
  }

  public void setMac(String mac) {
    this.mac = mac;
  }

  public String getRssi() {
    return rssi;
  }

  public void setRssi(String rssi) {
    this.rssi = rssi;
  }

  public int getDevNum() {
    return devNum;
  }

  public void setDevNum(int devNum) {
    this.devNum = devNum;
  }

  public String getDevFm() {
    return devFm;
  }

  public void setDevFm(String devFm) {
    this.devFm = devFm;
  }

  public int getFailIndent() {
    return failIndent;
  }

  public void setFailIndent(int failIndent) {
    this.failIndent = failIndent;
  }

  @Override
  public String toString() {
    return "Devices{" +
            "isConnect=" + isConnect +
            ", name='" + name + '\'' +
            ", mac='" + mac + '\'' +
            ", rssi='" + rssi + '\'' +
            ", devNum=" + devNum +
            ", devFm='" + devFm + '\'' +
            ", failIndent=" + failIndent +
            '}';
  }

  protected Devices(Parcel in) {
    // isConnect travels as a single byte, 1 for true and 0 for false, matching writeToParcel; any
    // non-zero byte reads as true.
    isConnect = in.readByte() != 0;
    name = in.readString();
    mac = in.readString();
    rssi = in.readString();
    devNum = in.readInt();
    devFm = in.readString();
    failIndent = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The seven values are written in the order the Parcel constructor reads them; changing one side
   * alone scrambles the fields.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByte((byte) (isConnect ? 1 : 0));
    dest.writeString(name);
    dest.writeString(mac);
    dest.writeString(rssi);
    dest.writeInt(devNum);
    dest.writeString(devFm);
    dest.writeInt(failIndent);
  }

  public static final Creator<Devices> CREATOR = new Creator<Devices>() {
    @Override
    public Devices createFromParcel(Parcel in) {
      return new Devices(in);
    }

    @Override
    public Devices[] newArray(int size) {
      return new Devices[size];
    }
  };
}
