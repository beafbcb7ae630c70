/*
 * Process-wide holder of the application context and the protocol service loader. initialize
 * stores the context, and injectProtocol builds and initializes a loader for a protocol mode. The
 * mode is remembered so that a repeated request for it is ignored.
 */
package com.quataza.protocol

import android.content.Context

import com.quataza.protocol.api.DeviceService
import com.quataza.protocol.api.ProtocolModeEnum
import com.quataza.protocol.api.component.ServiceLoader
import com.quataza.protocol.apiimpl.device.WearDeviceService
import com.quataza.protocol.apiimpl.rtt.component.RttServiceLoader
import com.quataza.utils.LogUtil

class WearServiceManager private constructor() {

    /**
     * 应用上下文
     * */
    lateinit var mContext: Context

    object Helper {
        private var managerInstance: WearServiceManager? = null

        val manager: WearServiceManager
            get() {
                var current = managerInstance
                if (current == null) {
                    // The null check is repeated inside the lock so that two threads which both
                    // saw null do not create two managers.
                    synchronized(this) {
                        current = managerInstance
                        if (current == null) {
                            current = WearServiceManager()
                            managerInstance = current
                        }
                    }
                }
                return current!!
            }
    }

    companion object {
        /**
         * Gives the Java getter the name instance(), while getInstance below offers the other
         * spelling.
         */
        @get:JvmName("instance")
        val instance: WearServiceManager
            get() = Helper.manager

        // Callers use both forms: WearServiceManager.instance and WearServiceManager.getInstance().
        fun getInstance(): WearServiceManager = Helper.manager
    }

    /**
     * 服务加载器
     * */
    internal var serviceLoader: ServiceLoader? = null
        private set

    /**
     * 设备服务
     * */
    internal val deviceService: DeviceService
        get() = WearDeviceService.instance

    private var protocolMode: ProtocolModeEnum? = null

    fun initialize(context: Context) {
        LogUtil.getInstance().logBtI("protocol sdk version 20240913-1")
        // Only the application context is kept, so the singleton does not hold on to the caller's
        // component.
        mContext = context.applicationContext
    }

    internal fun injectProtocol(mode: String) {
        LogUtil.getInstance().logBtI("WearServiceManager.injectProtocol $mode，beforeMode: ${protocolMode?.type}")
        // For example, a second injectProtocol("RT_THREAD") after a successful one returns here
        // and keeps the existing loader.
        if (mode == protocolMode?.type) {
            return
        }
        serviceLoader = null
        var loader: ServiceLoader? = null
        when (mode) {
            ProtocolModeEnum.RT_THREAD.type -> {
                // 创建RT协议
                loader = RttServiceLoader::class.constructors.firstOrNull {
                    it.parameters.isEmpty()
                }?.call() as? ServiceLoader
                loader?.init()
            }
        }
        serviceLoader = loader
        // The mode is recorded only when a loader was built. An unknown mode or a failed build
        // therefore leaves both values null, and a later call with that mode tries again.
        protocolMode = if (loader != null) ProtocolModeEnum.RT_THREAD else null
    }
}
