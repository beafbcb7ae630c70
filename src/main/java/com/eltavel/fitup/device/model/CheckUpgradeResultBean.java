/*
 * Carries the reply to an upgrade check: a result code with its failure text, the device it is
 * for, the offered version, an optional set of device MACs, and the file's size and two URLs. It
 * has no logic beyond accessors and a log string, and each field keeps its Java default of 0,
 * false or null until a setter runs.
 */
package com.eltavel.fitup.device.model;

import java.util.Arrays;

/**
 * 升级返回 bean
 */
public class CheckUpgradeResultBean {

  /**
   * Protected rather than private, so subclasses and classes in this package can read and set the
   * code and message without the accessors.
   */
  protected int result_code;// 返回码
  protected String explain;// 升级失败的返回信息

  private String vendorType;
  private int deviceNumber;
  private String deviceName;

  private int versionCode;//版本code 用户判断版本大小
  private String versionName;//版本名称

  /**
   * The bean does not tie this flag to deviceMacs; setting one leaves the other unchanged.
   */
  private boolean assignDevice;
  private String[] deviceMacs;
  private String upgradeDes;

  private long fileSize;
  private String fileUrl;
  private String fullUrl;

  public int getResult_code() {
    return result_code;
  }

  public void setResult_code(int result_code) {
    this.result_code = result_code;
  }

  public String getExplain() {
    return explain;
  }

  public void setExplain(String explain) {
    this.explain = explain;
  }

  public String getVendorType() {
    return vendorType;
  }

  public void setVendorType(String vendorType) {
    this.vendorType = vendorType;
  }

  public int getDeviceNumber() {
    return deviceNumber;
  }

  public void setDeviceNumber(int deviceNumber) {
    this.deviceNumber = deviceNumber;
  }

  public String getDeviceName() {
    return deviceName;
  }

  public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }

  public int getVersionCode() {
    return versionCode;
  }

  public void setVersionCode(int versionCode) {
    this.versionCode = versionCode;
  }

  public String getVersionName() {
    return versionName;
  }

  public void setVersionName(String versionName) {
    this.versionName = versionName;
  }

  public boolean isAssignDevice() {
    return assignDevice;
  }

  public void setAssignDevice(boolean assignDevice) {
    this.assignDevice = assignDevice;
  }

  public long getFileSize() {
    return fileSize;
  }

  public void setFileSize(long fileSize) {
    this.fileSize = fileSize;
  }

  /**
   * Returns the stored array itself, not a copy, so writes into it change this bean.
   */
  public String[] getDeviceMacs() {
    return deviceMacs;
  }

  public void setDeviceMacs(String[] deviceMacs) {
    this.deviceMacs = deviceMacs;
  }

  public String getUpgradeDes() {
    return upgradeDes;
  }

  public void setUpgradeDes(String upgradeDes) {
    this.upgradeDes = upgradeDes;
  }

  public String getFileUrl() {
    return fileUrl;
  }

  public void setFileUrl(String fileUrl) {
    this.fileUrl = fileUrl;
  }

  public String getFullUrl() {
    return fullUrl;
  }

  public void setFullUrl(String fullUrl) {
    this.fullUrl = fullUrl;
  }

  @Override
  public String toString() {
    // deviceMacs goes through Arrays.toString so the log shows each MAC, for example [a, b], and a
    // null array prints as null instead of throwing.
    return "CheckUpgradeResultBean{" +
            "result_code=" + result_code +
            ", explain='" + explain + '\'' +
            ", vendorType='" + vendorType + '\'' +
            ", deviceNumber=" + deviceNumber +
            ", deviceName=" + deviceName +
            ", versionCode=" + versionCode +
            ", versionName='" + versionName + '\'' +
            ", assignDevice=" + assignDevice +
            ", deviceMacs=" + Arrays.toString(deviceMacs) +
            ", upgradeDes='" + upgradeDes + '\'' +
            ", fileUrl='" + fileUrl + '\'' +
            ", fullUrl='" + fullUrl + '\'' +
            '}';
  }
}
