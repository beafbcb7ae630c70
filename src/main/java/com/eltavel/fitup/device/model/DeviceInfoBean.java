/*
 * Describes one scanned or known device for the UI layer: name, signal strength, MAC, connection,
 * ear and battery states, advertised UUIDs, image and device number. Constructors build it from
 * raw scan values or from the DeviceInfoV2 and CSDeviceInfo entities, and convertToCSDeviceInfo
 * maps it back to a CSDeviceInfo. It implements Parcelable so it can be passed through Android
 * Parcels, with the Parcel constructor reading fields in exactly the order writeToParcel writes
 * them.
 */
package com.eltavel.fitup.device.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavel.fitup.deviceopt.uni.entity.DeviceInfoV2;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;

public class DeviceInfoBean implements Parcelable {
  private String name;
  private int rssi;
  private String mac;
  private int connectStatus;
  private int earStatus;
  private int batteryStatus;
  private int batteryType;
  private int batteryLevel;
  private String uuidsString;
  private String deviceImg;
  private int appearance;
  /**
   * Defaults to 0; among the public constructors only the one taking an int devNum sets it.
   */
  private int devNum = 0;

  public DeviceInfoBean() {
  }

  public DeviceInfoBean(String name, int rssi, String mac, String uuidsString) {
    this.name = name;
    this.rssi = rssi;
    this.mac = mac;
    this.uuidsString = uuidsString;
  }

  public DeviceInfoBean(String name, int rssi, String mac, int devNum) {
    this.name = name;
    this.rssi = rssi;
    this.mac = mac;
    this.devNum = devNum;
  }

  /**
   * Copies only name, MAC and UUID string, so rssi, appearance, devNum and all status fields stay
   * 0.
   */
  public DeviceInfoBean(DeviceInfoV2 deviceInfoV2) {
    this.name = deviceInfoV2.deviceName;
    this.mac = deviceInfoV2.deviceAddress;
    this.uuidsString = deviceInfoV2.UUIDString;
  }

  /**
   * Takes rssi and appearance from the scan entity as well; devNum keeps its default of 0.
   */
  public DeviceInfoBean(CSDeviceInfo csDeviceInfo) {
    this.name = csDeviceInfo.deviceName;
    this.rssi = csDeviceInfo.rssi;
    this.mac = csDeviceInfo.deviceMac;
    this.uuidsString = csDeviceInfo.uuid;
    this.appearance = csDeviceInfo.appearance;
  }

  /**
   * Builds a new CSDeviceInfo from name, MAC, rssi, UUID string and devNum only; the status, image
   * and appearance fields are not carried over, so a round trip through this method keeps just
   * those five values.
   */
  public CSDeviceInfo convertToCSDeviceInfo() {
    CSDeviceInfo csDeviceInfo = new CSDeviceInfo();
    csDeviceInfo.deviceName = this.name;
    csDeviceInfo.deviceMac = this.mac;
    csDeviceInfo.rssi = this.rssi;
    csDeviceInfo.uuid = this.uuidsString;
    csDeviceInfo.deviceNum = this.devNum;
    return csDeviceInfo;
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

  public int getConnectStatus() {
    return connectStatus;
  }

  public void setConnectStatus(int connectStatus) {
    this.connectStatus = connectStatus;
  }

  public int getEarStatus() {
    return earStatus;
  }

  public void setEarStatus(int earStatus) {
    this.earStatus = earStatus;
  }

  public int getBatteryStatus() {
    return batteryStatus;
  }

  public void setBatteryStatus(int batteryStatus) {
    this.batteryStatus = batteryStatus;
  }

  public int getBatteryType() {
    return batteryType;
  }

  public void setBatteryType(int batteryType) {
    this.batteryType = batteryType;
  }

  public int getBatteryLevel() {
    return batteryLevel;
  }

  public void setBatteryLevel(int batteryLevel) {
    this.batteryLevel = batteryLevel;
  }

  public String getUuidsString() {
    return uuidsString;
  }

  public void setUuidsString(String uuidsString) {
    this.uuidsString = uuidsString;
  }

  public String getDeviceImg() {
    return deviceImg;
  }

  public void setDeviceImg(String deviceImg) {
    this.deviceImg = deviceImg;
  }

  public int getDevNum() {
    return devNum;
  }

  public void setDevNum(int devNum) {
    this.devNum = devNum;
  }

  public int getAppearance() {
    return appearance;
  }

  public void setAppearance(int appearance) {
    this.appearance = appearance;
  }

  @Override
  public String toString() {
    return "DeviceInfoBean{" +
            "name='" + name + '\'' +
            ", rssi=" + rssi +
            ", mac='" + mac + '\'' +
            ", connectStatus=" + connectStatus +
            ", earStatus=" + earStatus +
            ", batteryStatus=" + batteryStatus +
            ", batteryType=" + batteryType +
            ", batteryLevel=" + batteryLevel +
            ", uuidsString='" + uuidsString + '\'' +
            ", deviceImg='" + deviceImg + '\'' +
            ", devNum=" + devNum +
            '}';
  }

  /**
   * Must read the same fields in the same order and types as writeToParcel writes them; reading an
   * int where a string was written shifts every later field.
   */
  protected DeviceInfoBean(Parcel in) {
    name = in.readString();
    rssi = in.readInt();
    mac = in.readString();
    connectStatus = in.readInt();
    earStatus = in.readInt();
    batteryStatus = in.readInt();
    batteryType = in.readInt();
    batteryLevel = in.readInt();
    uuidsString = in.readString();
    deviceImg = in.readString();
    devNum = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes eleven values in a fixed order that the Parcel constructor mirrors; adding a field
   * means adding it at the same position in both.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeInt(rssi);
    dest.writeString(mac);
    dest.writeInt(connectStatus);
    dest.writeInt(earStatus);
    dest.writeInt(batteryStatus);
    dest.writeInt(batteryType);
    dest.writeInt(batteryLevel);
    dest.writeString(uuidsString);
    dest.writeString(deviceImg);
    dest.writeInt(devNum);
  }

  /**
   * Android uses this Creator to rebuild single instances and arrays when the bean is read back
   * from a Parcel.
   */
  public static final Creator<DeviceInfoBean> CREATOR = new Creator<DeviceInfoBean>() {
    @Override
    public DeviceInfoBean createFromParcel(Parcel in) {
      return new DeviceInfoBean(in);
    }

    @Override
    public DeviceInfoBean[] newArray(int size) {
      return new DeviceInfoBean[size];
    }
  };


}
