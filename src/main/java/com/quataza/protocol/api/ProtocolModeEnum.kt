/*
 * Supported protocol modes; type is the string that injectProtocol compares against.
 */
package com.quataza.protocol.api

enum class ProtocolModeEnum(val type: String) {
    /**
     * rt-thread 系列
     */
    RT_THREAD("RT_THREAD"),
}
