package com.quataza.protocol.api.device

import com.quataza.protocol.api.data.Notify

/**
 * 设备通知监听器。
 */
interface DeviceNotifyListener {
    /**
     * 设备通知回调
     * @param device [Device] 设备实例
     * @param notify [Notify] 设备通知数据
     */
    fun onNotify(device: Device, notify: Notify<*>)
}
