/*
 * Sends an account to the device as a JSON setting message and blocks until the reply arrives. It
 * turns the reply into a ProtocolResponse whose data is the reply's numeric state. A missing,
 * error-text or malformed reply becomes a response with code 600 and an explanatory message
 * instead of an exception.
 */
package com.quataza.protocol.apiimpl.rtt.component.account

import com.quataza.protocol.api.component.account.Account
import com.quataza.protocol.api.component.account.AccountComponent
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.util.MsgAppIdEnum
import com.quataza.protocol.apiimpl.rtt.util.MsgIntentEnum
import com.quataza.protocol.apiimpl.rtt.util.RttMsgUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

class RttAccountComponent : AccountComponent {


    override fun setAccount(account: Account): ProtocolResponse<Int> {
        LogUtil.instance.logProtocolI("setAccount: ${account}")
        var result: ProtocolResponse<Int>? = null
        // runBlocking makes setAccount synchronous, so the caller's thread waits for
        // sendMsgWithResult to return the device reply.
        runBlocking {
            val request = JsonUtil.toJSONObject(account)
            val data = RttMsgUtil.instance.sendMsgWithResult(
                MsgAppIdEnum.SETTING,
                MsgIntentEnum.ACCOUNT_SET_ID.type,
                request
            ) as JSONObject?
            LogUtil.instance.logProtocolD("setAccount result: ${data}")
            val keys = arrayOf("state")
            val response = ProtocolResponse<Int>()
            try {
                // A null reply gets code 600, which the else branch maps to the data-is-null
                // message. A reply without a code field gets optInt's 0.
                response.code = data?.optInt("code") ?: 600
                if (response.isSuccess) {
                    val values = data!!.optString("values")
                    // values is read as a string first, so this error text is caught even when
                    // values is not a JSON object.
                    if (values.contains("key was get value failed", true)) {
                        response.code = 600
                        response.msg = "key was get value failed"
                    } else {
                        // On success, values {"state":"3"} gives data 3, while a missing values
                        // object leaves data null.
                        response.data = data.optJSONObject("values")?.let {
                            // toInt throws on a non-numeric state; the catch then turns the reply
                            // into a 600 failure.
                            it.optString(keys[0]).toInt()
                        }
                        response.msg = data.optString("msg")
                    }
                } else {
                    // A non-null reply whose own code is 600 also gets the data-is-null message.
                    response.msg = if (response.code == 600) {
                        "parseRttResponse fail: data is null"
                    } else {
                        data?.optString("msg") ?: ""
                    }
                }
            } catch (e: Exception) {
                // A malformed reply is reported as a 600 failure
                LogUtil.instance.logProtocolI("setAccount parse error: ${e}")
                response.code = 600
                response.msg = "parseRttResponse fail: ${e.message}"
            }
            result = response
            // This value only becomes runBlocking's discarded return value; the response leaves
            // through result.
            request
        }
        LogUtil.instance.logProtocolI("setAccount response: ${result}")
        // result is assigned before runBlocking completes, so it is non-null here unless the send
        // threw.
        return result as ProtocolResponse<Int>
    }
}
