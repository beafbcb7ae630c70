package com.quataza.protocol.api.device

/**
 * 设备操作回调。
 */
interface DeviceCallback {
    /**
     * 设备操作成功回调
     */
    fun onSuccess()

    /**
     * 设备操作失败回调
     * @param errorCode 错误码
     */
    fun onFail(errorCode: Int)
}
