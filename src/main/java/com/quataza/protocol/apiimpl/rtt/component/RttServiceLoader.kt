/*
 * Plugs Rtt into ServiceLoader: init sets up RttManager callbacks, and componentService yields a
 * fresh RttComponentService per read.
 */
package com.quataza.protocol.apiimpl.rtt.component

import com.quataza.protocol.api.component.ComponentService
import com.quataza.protocol.api.component.ServiceLoader
import com.quataza.protocol.apiimpl.rtt.RttManager

class RttServiceLoader : ServiceLoader() {
    override val componentService: ComponentService
        get() = RttComponentService()
    override fun init() {
        RttManager.instance.initCallbacks()
    }
}
