/*
 * Base implementation of INetServer4gConfigListener whose three callbacks do nothing, so
 * subclasses override only those they need.
 */
package com.evmero.protocol.listener.data

import com.evmero.protocol.model.datas.NetworkSever4gConfigInfo

open class AbsNetServer4gConfigListener : INetServer4gConfigListener {
    override fun onSettingSuccess() {
    }
    override fun onSettingFailed() {
    }

    override fun onReadSuccess(info: NetworkSever4gConfigInfo) {
    }
}
