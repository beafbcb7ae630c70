package com.quataza.protocol.apiimpl.rtt.component

import com.quataza.protocol.api.component.ComponentService
import com.quataza.protocol.api.component.ServiceLoader
import com.quataza.protocol.apiimpl.rtt.RttManager

class RttServiceLoader : ServiceLoader() {
    /**
     * Builds a new service on every call; nothing is cached here.
     */
    override fun getComponentService(): ComponentService = RttComponentService()
    override fun init() {
        RttManager.instance.initCallbacks()
    }
}
