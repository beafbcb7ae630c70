/*
 * Defines the common base for wearable devices: a Builder collects identifying and BLE channel
 * fields that a subclass validates in build(), and the Device reports connect, disconnect, bond
 * and unbond results through DeviceCallback. It also holds connection, profile and MTU state for
 * module code, plus two listeners that turn a profile disconnect, an adapter turning-off event, or
 * a disconnect of this builder's address into disconnect(null).
 */
package com.quataza.protocol.api.device

import android.bluetooth.BluetoothDevice
import com.quataza.bt.BaseBluetoothProfile
import com.quataza.bt.OnAclChangeListener
import com.quataza.protocol.api.interfaces.OnProfileDisconnectListener
import com.quataza.utils.LogUtil

/**
 * 智能穿戴设备抽象类。
 *
 * 此抽象类提供了使用不同形式的连接的设备共同的函数和属性。
 *
 * @param builder 构建此设备的构建器对象
 */
abstract class Device(
    var builder: Builder
) {
    /** 配置器。包含建立设备连接和通信所需的设备逻辑标识信息字段。 */
    abstract class Builder {
        var name: String? = null
        /**
         * Compared with the address carried by ACL and BLE disconnect events in aclChangeListener,
         * and those disconnects only react when it equals the event's address.
         */
        var address: String? = null

        /**
         * WearBuilder uses this to choose the delegate implementation, and WearDevice passes it to
         * injectProtocol on connect.
         */
        var type: String? = null

        /** 是否是低功耗蓝牙 BLE 设备 */
        var isBleDevice: Boolean? = null

        // ble相关配置

        var serviceUuid: String? = null

        /**
         * Required, together with txCharacteristicUuid, only when isBleDevice is true.
         */
        var rxCharacteristicUuid: String? = null

        var txCharacteristicUuid: String? = null

        /**
         * 构建 [Device] 对象
         */
        abstract fun build(): Device?

        override fun toString(): String {
            // The address goes through LogUtil.formatMac rather than being printed raw; a null
            // address prints as null.
            return "Builder(name=$name, address=${address?.let { LogUtil.formatMac(it) }}, type=$type," +
                    " isBleDevice=$isBleDevice, serviceUuid=$serviceUuid," +
                    " rxCharacteristicUuid=$rxCharacteristicUuid" +
                    ", txCharacteristicUuid=$txCharacteristicUuid)"
        }
    }

    internal var mIsConnected: Boolean = false
    internal var mBtProfile: BaseBluetoothProfile? = null // 该设备对应的profile，可能为空
    internal var mMtu: Int = 0

    /**
     * Nullable and reassignable; the default reaction disconnects without a callback, so nobody is
     * told the result of that disconnect.
     */
    internal var profileDisconnectListener: OnProfileDisconnectListener? =
        object : OnProfileDisconnectListener {
            override fun onProfileDisconnect() {
                disconnect(null)
            }
        }

    /**
     * Matches exact state strings: the turning-off state disconnects whatever the address, while
     * the ACL and BLE disconnect states act only for this builder's address; any other state is
     * ignored.
     */
    internal var aclChangeListener: OnAclChangeListener = object : OnAclChangeListener {
        override fun onAclChange(state: String, address: String?) {
            when (state) {
                "android.bluetooth.bluetoothAdapter.STATE_TURNING_OFF" -> {
                    disconnect(null)
                }

                BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                    if (address == builder.address) {
                        disconnect(null)
                    }
                }

                "android.bluetooth.bluetoothProfile.STATE_BLE_DISCONNECTED" -> {
                    if (address == builder.address) {
                        disconnect(null)
                    }
                }
            }
        }
    }

    /**
     * 建立设备连接，并调用 [DeviceCallback] 的对应 success/fail 回调，告知连接的结果。
     *
     * @param callback 连接结果回调
     */
    abstract fun connect(callback: DeviceCallback?)

    /**
     * 断开与设备的连接，并调用 [DeviceCallback] 的对应 success/fail 回调，告知断开连接的结果。
     *
     * @param callback 断开连接结果回调
     */
    abstract fun disconnect(callback: DeviceCallback?)

    /**
     * 设备是否已连接
     */
    abstract fun isConnected(): Boolean

    /**
     * 与设备建立配对，并调用 [DeviceCallback] 的对应 success/fail 回调，告知配对的结果。
     *
     * @param callback 配对结果回调
     */
    abstract fun bond(callback: DeviceCallback?)

    /**
     * 与设备取消配对，并调用 [DeviceCallback] 的对应 success/fail 回调，告知取消配对的结果。
     *
     * @param callback 取消配对结果回调
     */
    abstract fun unBond(callback: DeviceCallback?)

    /**
     * 设备是否已配对
     */
    abstract fun isBonded(): Boolean

    /**
     * 设置通道断开连接
     */
    abstract fun setChannelOff(): Boolean

    /**
     * 设置通道链接
     */
    abstract fun setChannelOn(): Boolean

    override fun toString(): String {
        return "Device(builder=$builder, isConnected=$mIsConnected)"
    }
}
