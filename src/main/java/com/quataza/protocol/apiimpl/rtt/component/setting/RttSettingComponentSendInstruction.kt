/*
 * Sends a raw byte instruction without awaiting a device reply. It logs the length, hex form and
 * the JSON result of the send, and returns that result unchanged, possibly null.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.quataza.protocol.apiimpl.rtt.util.RttMsgByteUtil
import com.quataza.utils.LogUtil
import org.json.JSONObject

internal suspend fun sendInstruction(instruction: ByteArray): JSONObject? {
    val result = RttMsgByteUtil.instance.sendMsgByteWithoutResult(instruction)
    LogUtil.instance.logProtocolD("sendInstruction result: ${instruction.size}, ${RttMsgByteUtil.instance.toHexString(instruction)}, $result")
    return result
}
