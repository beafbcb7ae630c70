package com.quataza.protocol.api.interfaces

/**
 * 蓝牙断开连接回调。
 */
interface OnProfileDisconnectListener {
    /**
     * 断开连接回调
     */
    fun onProfileDisconnect()
}
