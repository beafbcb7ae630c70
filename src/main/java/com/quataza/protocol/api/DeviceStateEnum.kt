package com.quataza.protocol.api

/**
 * 设备连接状态
 */
enum class DeviceStateEnum(val type: Int) {
    /**
     * 已连接
     */
    CONNECTED(1),

    /**
     * 未连接
     */
    DISCONNECTED(0),

    /**
     * 连接失败
     */
    FAILED(2),

    /**
     * 连接中
     */
    CONNECTING(3);
}
