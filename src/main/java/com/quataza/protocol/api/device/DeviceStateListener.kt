package com.quataza.protocol.api.device

import com.quataza.protocol.api.DeviceStateEnum

/**
 * 设备状态监听器。
 */
interface DeviceStateListener {
    /**
     * 设备连接状态发生改变回调
     * 
     * @param device [Device] 设备实例
     * @param state [DeviceStateEnum] 设备状态
     */
    fun onStateChange(device: Device, state: DeviceStateEnum)
}
