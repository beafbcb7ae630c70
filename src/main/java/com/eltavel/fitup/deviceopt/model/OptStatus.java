/*
 * Outcome of a device setting or read operation, with success and failure for each, plus an
 * unknown state.
 */
package com.eltavel.fitup.deviceopt.model;

import java.io.Serializable;

/**
 * 操作之后状态判断
 */
public enum OptStatus implements Serializable {

    /**
     * 设置成功
     */
    SETTING_SUCCESS,
    /**
     * 设置失败
     */
    SETTING_FAIL,
    /**
     * 读取设备成功
     */
    READ_SUCCESS,
    /**
     * 读取设备失败
     */
    READ_FAIL,

    /**
     * 未知状态
     */
    UNKONW;

    OptStatus() {
    }


}
