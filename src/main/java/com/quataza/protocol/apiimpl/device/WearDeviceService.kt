/*
 * Keeps one process-wide service that hands out WearBuilder instances and fans device state
 * changes and notifications out to registered listeners. Listeners sit in copy-on-write sets, so
 * registering the same listener twice has no effect. A dispatch iterates over a snapshot, which
 * lets listeners register or unregister during a callback. Dispatch calls each listener
 * synchronously on the caller's thread.
 */
package com.quataza.protocol.apiimpl.device

import com.quataza.protocol.api.DeviceService
import com.quataza.protocol.api.DeviceStateEnum
import com.quataza.protocol.api.data.Notify
import com.quataza.protocol.api.device.Device
import com.quataza.protocol.api.device.DeviceNotifyListener
import com.quataza.protocol.api.device.DeviceStateListener
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil

import java.util.concurrent.CopyOnWriteArraySet

class WearDeviceService private constructor() : DeviceService {
    /**
     * The getter creates the instance on first read and rechecks under the lock, so threads racing
     * on first access don't build two.
     */
    private object Helper {
        var instance: WearDeviceService? = null
            get() {
                if (field == null) {
                    synchronized(this) {
                        if (field == null) {
                            field = WearDeviceService()
                        }
                    }
                }
                return field
            }
    }

    private val stateListeners = CopyOnWriteArraySet<DeviceStateListener>()
    private val notifyListeners = CopyOnWriteArraySet<DeviceNotifyListener>()

    companion object {
        fun getInstance(): WearDeviceService {
            // The Helper getter assigns before returning, so the !! does not fail.
            return Helper.instance!!
        }

        // WearServiceManager reads it as a property.
        @get:JvmName("instance")
        val instance: WearDeviceService
            get() = getInstance()
    }

    /**
     * Each call returns a new, empty builder.
     */
    override fun createDeviceBuilder(): Device.Builder = WearDevice.WearBuilder()

    override fun registerDeviceStateListener(listener: DeviceStateListener) {
        LogUtil.getInstance().logBtI("registerDeviceStateListener: $listener")
        stateListeners.add(listener)
    }

    fun dispatchStateChange(device: Device, state: DeviceStateEnum) {
        LogUtil.getInstance()
            .logBtI("sendConnectState: ${stateListeners.size} ${device.builder.address?.let { LogUtil.formatMac(it) }} ${state.name} ${state.type}")
        // An exception thrown by one listener propagates out and skips the listeners after it.
        for (l in stateListeners) {
            l.onStateChange(device, state)
        }
    }

    override fun unregisterDeviceStateListener(listener: DeviceStateListener) {
        LogUtil.getInstance().logBtI("unregisterDeviceStateListener: $listener")
        // Removing a listener that was never registered does nothing.
        stateListeners.remove(listener)
    }

    override fun registerDeviceNotifyListener(listener: DeviceNotifyListener) {
        LogUtil.getInstance().logBtI("registerDeviceNotifyListener: $listener")
        notifyListeners.add(listener)
    }

    fun dispatchNotify(device: Device, notify: Notify<*>) {
        LogUtil.getInstance()
            .logProtocolI("receiveDeviceNotify: ${notifyListeners.size} ${device.builder.address?.let { LogUtil.formatMac(it) }} ${notify.type?.name} ${notify.type?.type} ${notify.data?.let { JsonUtil.toJson(it) }}")
        for (l in notifyListeners) {
            l.onNotify(device, notify)
        }
    }

    override fun unregisterDeviceNotifyListener(listener: DeviceNotifyListener) {
        LogUtil.getInstance().logBtI("unregisterDeviceNotifyListener: $listener")
        notifyListeners.remove(listener)
    }
}
