/*
 * Wraps a platform-specific device behind the Device API: WearBuilder validates the builder fields
 * and, for the RT_THREAD type, creates an RttDevice as the delegate. Every operation forwards to
 * the delegate, so with no delegate the actions do nothing, no callback fires, and the queries
 * return false.
 */
package com.quataza.protocol.apiimpl.device

import com.quataza.protocol.WearServiceManager
import com.quataza.protocol.api.ProtocolModeEnum
import com.quataza.protocol.api.device.Device
import com.quataza.protocol.api.device.DeviceCallback
import com.quataza.protocol.apiimpl.rtt.device.RttDevice
import com.quataza.utils.LogUtil

class WearDevice(builder: Device.Builder) : Device(builder) {

    class WearBuilder : Device.Builder() {
        override fun build(): Device? {
            // name and address fail only when they are empty strings, while type, isBleDevice and
            // serviceUuid must be non-null.
            if (name?.isEmpty() == true
                || address?.isEmpty() == true
                || type == null
                || isBleDevice == null
                || serviceUuid == null
            ) {
                LogUtil.getInstance().logBtE("WearBuilder build fail: name/address/type/isBleDevice/serviceUuid is null")
                return null
            }
            // A non-BLE build passes with rx and tx unset, for example isBleDevice=false with both
            // null.
            if (isBleDevice == true) {
                if (rxCharacteristicUuid == null || txCharacteristicUuid == null) {
                    LogUtil.getInstance().logBtE("WearBuilder build ble fail: rx/tx is null")
                    return null
                }
            }

            LogUtil.getInstance().logBtI("WearBuilder build: $this")

            return WearDevice(this).apply {
                // 初始化设备
                delegate = if (this@WearBuilder.type == ProtocolModeEnum.RT_THREAD.type) {
                    RttDevice(this@WearBuilder)
                } else {
                    null
                }
            }
        }
    }

    var delegate: Device? = null

    override fun connect(callback: DeviceCallback?) {
        // 注册协议
        (builder.type)?.let {
            // Runs before the delegate connects; with a null type nothing is injected and connect
            // still proceeds.
            WearServiceManager.getInstance().injectProtocol(it)
        }

        delegate?.connect(callback)
    }

    override fun disconnect(callback: DeviceCallback?) {
        delegate?.disconnect(callback)
    }

    /**
     * The return inside let exits isConnected directly; the elvis false applies only when delegate
     * is null.
     */
    override fun isConnected(): Boolean = delegate?.let {
        return it.isConnected()
    } ?: false

    override fun bond(callback: DeviceCallback?) {
        delegate?.bond(callback)
    }

    override fun unBond(callback: DeviceCallback?) {
        delegate?.unBond(callback)
    }

    override fun isBonded(): Boolean = delegate?.let {
        return it.isBonded()
    } ?: false

    override fun setChannelOff(): Boolean = delegate?.let {
        return it.setChannelOff()
    } ?: false

    override fun setChannelOn(): Boolean = delegate?.let {
        return it.setChannelOn()
    } ?: false
}
