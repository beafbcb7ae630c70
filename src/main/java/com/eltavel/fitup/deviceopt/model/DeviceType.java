/*
 * Lists four device kinds as bare enum constants.
 */
package com.eltavel.fitup.deviceopt.model;

/**
 * 设备的类型
 */
public enum DeviceType {

    VEP,
    UK,
    MY,
    QC

}
