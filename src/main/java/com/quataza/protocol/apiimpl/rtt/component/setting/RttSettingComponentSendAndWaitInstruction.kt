/*
 * Sends a raw byte instruction through RttMsgByteUtil and awaits the device's byte reply. It logs
 * the instruction's length, its hex form and the reply, then returns the reply unchanged, possibly
 * null.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.quataza.protocol.apiimpl.rtt.util.RttMsgByteUtil
import com.quataza.utils.LogUtil

internal suspend fun sendAndWaitInstruction(instruction: ByteArray): ByteArray? {
    val result = RttMsgByteUtil.instance.sendAndAwait(instruction)
    LogUtil.instance.logProtocolD("sendAndWaitInstruction result: ${instruction.size}, ${RttMsgByteUtil.instance.toHexString(instruction)}, $result")
    return result
}
