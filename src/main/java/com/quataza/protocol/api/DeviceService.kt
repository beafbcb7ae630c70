/*
 * Contract for device access: it builds Device instances and registers state and notify listeners,
 * with each register paired with an unregister that takes the same listener.
 */
package com.quataza.protocol.api

import com.quataza.protocol.api.device.Device
import com.quataza.protocol.api.device.DeviceNotifyListener
import com.quataza.protocol.api.device.DeviceStateListener

/**
 * 设备服务，负责创建设备、设备状态监听、设备通知监听等功能
 * */
interface DeviceService {

    fun createDeviceBuilder(): Device.Builder

    fun registerDeviceStateListener(deviceStateListener: DeviceStateListener)

    fun unregisterDeviceStateListener(deviceStateListener: DeviceStateListener)

    fun registerDeviceNotifyListener(deviceNotifyListener: DeviceNotifyListener)

    fun unregisterDeviceNotifyListener(deviceNotifyListener: DeviceNotifyListener)
}
