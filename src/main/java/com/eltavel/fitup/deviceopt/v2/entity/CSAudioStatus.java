package com.eltavel.fitup.deviceopt.v2.entity;

/**
 * 耳机蓝牙状态
 */
public class CSAudioStatus {

    /**
     * 耳机蓝牙绑定状态
     */
    public int bindStatus;

    /**
     * 手表与耳机配对状态
     */
    public int pairStatus;

}
