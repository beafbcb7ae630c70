/*
 * Implements the notification component over the RTT channel. Each public method logs its input,
 * builds a request, blocks the calling thread with runBlocking until the reply comes back, and
 * turns the reply JSON into a ProtocolResponse. Deleting a message goes through RttMsgUtil to the
 * launcher app. The enable switches and the combined config are written through
 * RttDataUtil.setRttSystemStorage. Sending a message goes through WearSystem.sendNotice and waits
 * at most 6000 ms. Every reply handler calls RttManager.noticeDisconnected before parsing, and all
 * of them parse the same way: a null reply or a thrown exception becomes code 600.
 */
package com.quataza.protocol.apiimpl.rtt.component.notification

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.notification.Message
import com.quataza.protocol.api.component.notification.MessageInfo
import com.quataza.protocol.api.component.notification.NotificationComponent
import com.quataza.protocol.api.component.notification.NotificationConfig
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.MsgAppIdEnum
import com.quataza.protocol.apiimpl.rtt.util.MsgIntentEnum
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.protocol.apiimpl.rtt.util.RttMsgUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.api.WearSystem
import com.lanritro.persimwear.common.MsgType
import com.lanritro.persimwear.common.NotificationWay
import com.lanritro.persimwear.common.Promise
import com.lanritro.persimwear.common.WearNotification
import kotlin.coroutines.resume
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * Declares no fields, so its methods keep no state between calls. Every method blocks the thread
 * that calls it until its round trip ends, so callers should expect that delay.
 */
class RttNotificationComponent : NotificationComponent {
    /**
     * Asks the launcher app to delete notifications for the sender's app name, then converts the
     * reply with the shared parsing steps. The result's data holds whatever the values field
     * parses to.
     */
    override fun deleteMessage(info: MessageInfo): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("deleteMessage: $info")
        // The payload carries one pair: the key sender and the display name that
        // NotificationFunUtil.getAppName derives from info.sender.
        val msgJson = JsonUtil.build(JsonUtil.build2Json(
            "sender",
            NotificationFunUtil.getAppName(info.sender)
        ))
        // The block's last expression, parsedResponse, becomes the method's result. runBlocking
        // does not return until the send and the parsing have both finished.
        val protocolResponse: ProtocolResponse<Any?> = runBlocking {
            val json =
                RttMsgUtil.getInstance().sendWithoutTaskId(
                    MsgAppIdEnum.LAUNCHER,
                    MsgIntentEnum.NOTIFICATION_DELETE_NOTICE.type,
                    msgJson
                )
            LogUtil.getInstance().logProtocolD("deleteMessage result: $json")
            // This runs as soon as the reply returns and before any parsing, so it also runs when
            // json is null.
            RttManager.noticeDisconnected()
            // Parse the RTT reply; a missing reply is reported as code 600
            val parsedResponse = ProtocolResponse<Any?>()
            try {
                // The code is read before anything else because isSuccess decides the branch
                // below. A null reply gives 600. A reply without a code key gives 0, because
                // optInt falls back to 0. A reply of {"code":200} keeps 200.
                parsedResponse.code = json?.optInt("code") ?: 600
                if (parsedResponse.isSuccess) {
                    val values = json!!.optString("values")
                    // The match ignores case, so "KEY WAS GET VALUE FAILED" is caught as well. The
                    // reply's code is then replaced with 600 and data stays unset, even though the
                    // reply itself counted as a success.
                    if (values.contains("key was get value failed", true)) {
                        parsedResponse.code = 600
                        parsedResponse.msg = "key was get value failed"
                    } else {
                        val optString = json.optString("values")
                        // data is filled from the values string. On the Gson path, malformed JSON
                        // in values makes fromJson throw, and the catch below turns that into code
                        // 600 with the exception text.
                        if (Any::class != String::class) {
                            if (Any::class == Int::class) {
                                parsedResponse.data = optString.toInt()
                            } else {
                                parsedResponse.data = JsonUtil.mGson
                                    .fromJson<Any>(optString, object : TypeToken<Any?>() {}.type)
                            }
                        } else {
                            parsedResponse.data = optString
                        }
                        // msg is copied only after data parsed without an exception. A parse
                        // failure therefore leaves the catch's message in place of the reply's
                        // msg.
                        parsedResponse.msg = json.optString("msg")
                    }
                } else {
                    // Any code of 600 gets the fixed "data is null" text. That covers a missing
                    // reply and also a reply that itself carried code 600, whose own msg is
                    // dropped. Other failure codes keep the reply's msg.
                    parsedResponse.msg =
                        if (parsedResponse.code == 600) {
                            "parseRttResponse fail: data is null"
                        } else {
                            json?.optString("msg") ?: ""
                        }
                }
            } catch (e: Exception) {
                // Any exception from the parsing above lands here, for example a Gson syntax error
                // or a non-numeric string given to toInt. The result is code 600, with the
                // exception message appended so the cause stays visible.
                parsedResponse.code = 600
                parsedResponse.msg = "parseRttResponse fail: ${e.message}"
            }
            parsedResponse
        }
        LogUtil.getInstance().logProtocolI("deleteMessage response: $protocolResponse")
        return protocolResponse
    }

    /**
     * Builds a WearNotification from msg, hands it to WearSystem.sendNotice, and waits for either
     * promise callback to supply the parsed result. If neither callback fires within 6000 ms, the
     * result carries code 601.
     */
    override fun sendMessage(msg: Message): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("sendMessage: $msg")
        var obj: ProtocolResponse<*>? = runBlocking {
            // withTimeoutOrNull cancels the wait and yields null after 6000 ms. The null check
            // after runBlocking relies on that null.
            withTimeoutOrNull(6000L) {
                // The coroutine stays suspended until onSuccess or onError calls resume. Nothing
                // else in this method resumes it, so without a callback only the timeout ends the
                // wait.
                suspendCancellableCoroutine<ProtocolResponse<Any?>> { nextContinuation ->
                    val wearNotification = WearNotification()
                    wearNotification.title = msg.title
                    wearNotification.text_content = msg.content
                    wearNotification.sender =
                        NotificationFunUtil.getAppName(msg.sender)
                    wearNotification.msg_type = MsgType.TextMsg
                    // Maps the integer setting: 1 vibrates, 2 plays sound, and 3 does both. Any
                    // other value, such as 0 or -1, becomes NoPrompt instead of failing.
                    wearNotification.notification_way =
                        when (msg.notificationWay) {
                            1 -> NotificationWay.Shock
                            2 -> NotificationWay.Voice
                            3 -> NotificationWay.ShockAndVoice
                            else -> NotificationWay.NoPrompt
                        }
                    // Every notification sent here is a text message with priority 1 and the
                    // arrival time from msg.time, whatever msg contains.
                    wearNotification.priority = 1
                    wearNotification.arrived_time = msg.time
                    wearNotification.icon_path = ""
                    wearNotification.image_context_path = ""
                    // then and error register the two listeners on the returned promise. Both
                    // parse the reply with the same steps the other methods use.
                    WearSystem.sendNotice(wearNotification)
                        .then(object : Promise.OnSuccessListener {
                            // The code is read from the reply even on this success path, so
                            // onSuccess can still produce a failure response. For example,
                            // {"code":600} yields the "data is null" message.
                            override fun onSuccess(json: JSONObject?) {
                                LogUtil.getInstance().logProtocolD("sendMessage result: $json")
                                // As in the other methods, this runs before parsing and whatever
                                // the reply contains.
                                RttManager.noticeDisconnected()
                                val protocolResponse = ProtocolResponse<Any?>()
                                try {
                                    protocolResponse.code = json?.optInt("code") ?: 600
                                    if (protocolResponse.isSuccess) {
                                        val values = json!!.optString("values")
                                        // Same case-insensitive check as in deleteMessage. A match
                                        // forces code 600 and leaves data unset.
                                        if (values.contains(
                                                "key was get value failed",
                                                true
                                            )
                                        ) {
                                            protocolResponse.code = 600
                                            protocolResponse.msg = "key was get value failed"
                                        } else {
                                            val optString =
                                                json.optString("values")
                                            // The Gson call on the values string can throw on
                                            // malformed JSON. The catch below handles that.
                                            protocolResponse.data =
                                                if (Any::class != String::class) {
                                                    if (Any::class == Int::class) Integer.parseInt(
                                                        optString
                                                    ) else JsonUtil.mGson
                                                        .fromJson(
                                                            optString,
                                                            object : TypeToken<Any?>() {}.type
                                                        )
                                                } else {
                                                    optString
                                                }
                                            protocolResponse.msg = json.optString("msg")
                                        }
                                    } else {
                                        protocolResponse.msg =
                                            if (protocolResponse.code == 600) {
                                                "parseRttResponse fail: data is null"
                                            } else {
                                                json?.optString("msg") ?: ""
                                            }
                                    }
                                } catch (e: Exception) {
                                    protocolResponse.code = 600
                                    protocolResponse.msg = "parseRttResponse fail: ${e.message}"
                                }
                                // Hands the parsed response to the suspended coroutine. It then
                                // becomes the value of withTimeoutOrNull, and so the value of obj.
                                nextContinuation.resume(protocolResponse)
                            }

                        })
                        .error(object : Promise.OnErrorListener {
                            // Parsing here is identical to onSuccess. An error reply whose JSON
                            // carries a success code is therefore reported as a success, and a
                            // null reply becomes code 600.
                            override fun onError(json: JSONObject?) {
                                LogUtil.getInstance().logProtocolD("sendMessage result: $json")
                                // Called before parsing on the error path too, matching onSuccess.
                                RttManager.noticeDisconnected()
                                val protocolResponse = ProtocolResponse<Any?>()
                                try {
                                    protocolResponse.code = json?.optInt("code") ?: 600
                                    if (protocolResponse.isSuccess) {
                                        val values = json!!.optString("values")
                                        if (values.contains(
                                                "key was get value failed",
                                                true
                                            )
                                        ) {
                                            protocolResponse.code = 600
                                            protocolResponse.msg = "key was get value failed"
                                        } else {
                                            val optString =
                                                json.optString("values")
                                            protocolResponse.data =
                                                if (Any::class != String::class) {
                                                    if (Any::class == Int::class) Integer.parseInt(
                                                        optString
                                                    ) else JsonUtil.mGson
                                                        .fromJson(
                                                            optString,
                                                            object : TypeToken<Any?>() {}.type
                                                        )
                                                } else {
                                                    optString
                                                }
                                            protocolResponse.msg = json.optString("msg")
                                        }
                                    } else {
                                        protocolResponse.msg =
                                            if (protocolResponse.code == 600) {
                                                "parseRttResponse fail: data is null"
                                            } else {
                                                json?.optString("msg") ?: ""
                                            }
                                    }
                                } catch (e: Exception) {
                                    protocolResponse.code = 600
                                    protocolResponse.msg = "parseRttResponse fail: ${e.message}"
                                }
                                // Resumes the same continuation as onSuccess. Whichever callback
                                // runs first supplies the value of obj.
                                nextContinuation.resume(protocolResponse)
                            }
                        })
                }
            }
        }
        // obj is null only when the 6000 ms window ran out. In that case the result has code 601,
        // no msg and no data.
        if (obj == null) {
            // No reply within the timeout
            val timeoutResponse = ProtocolResponse<Any?>()
            timeoutResponse.code = 601
            obj = timeoutResponse
        }
        LogUtil.getInstance().logProtocolI("sendMessage response: $obj")
        return obj
    }

    /**
     * Writes the single incomingEnable key to RTT system storage. The enable value is sent exactly
     * as given, with no range check.
     */
    override fun setIncomingConfig(enable: Int): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setIncomingConfig: enable = $enable")
        // The storage request holds one pair: incomingEnable and the caller's integer.
        val rttParam = JsonUtil.build(
            JsonUtil.build2Json(
                "incomingEnable",
                enable
            )
        )
        // Blocks until setRttSystemStorage returns and the reply is parsed. The block's final
        // parsedResponse is what the method returns.
        val protocolResponse: ProtocolResponse<Any?> = runBlocking {
            val json =
                RttDataUtil.setRttSystemStorage(rttParam)
            LogUtil.getInstance().logProtocolD("setIncomingConfig result: $json")
            // Runs right after the storage call returns and before parsing, even when json is
            // null.
            RttManager.noticeDisconnected()
            val parsedResponse = ProtocolResponse<Any?>()
            try {
                // A null reply becomes 600. A reply without a code key becomes 0 through optInt's
                // default.
                parsedResponse.code = json?.optInt("code") ?: 600
                if (parsedResponse.isSuccess) {
                    val values = json!!.optString("values")
                    // A success reply whose values contain this text, in any case, is turned into
                    // code 600 with no data.
                    if (values.contains("key was get value failed", true)) {
                        parsedResponse.code = 600
                        parsedResponse.msg = "key was get value failed"
                    } else {
                        val optString = json.optString("values")
                        if (Any::class != String::class) {
                            if (Any::class == Int::class) {
                                parsedResponse.data = optString.toInt()
                            } else {
                                parsedResponse.data = JsonUtil.mGson
                                    .fromJson<Any>(optString, object : TypeToken<Any?>() {}.type)
                            }
                        } else {
                            parsedResponse.data = optString
                        }
                        parsedResponse.msg = json.optString("msg")
                    }
                } else {
                    // Code 600 always gets the fixed "data is null" text. Any other failure code
                    // passes on the reply's msg.
                    parsedResponse.msg =
                        if (parsedResponse.code == 600) {
                            "parseRttResponse fail: data is null"
                        } else {
                            json?.optString("msg") ?: ""
                        }
                }
            } catch (e: Exception) {
                // Exceptions from the parsing above, including a Gson syntax error on values,
                // become code 600 here.
                parsedResponse.code = 600
                parsedResponse.msg = "parseRttResponse fail: ${e.message}"
            }
            parsedResponse
        }
        LogUtil.getInstance().logProtocolI("setIncomingConfig response: $protocolResponse")
        return protocolResponse
    }

    /**
     * Writes only the notificationEnable key. The parsing matches setIncomingConfig step for step.
     */
    override fun setNotificationConfig(enable: Int): ProtocolResponse<*> {
        LogUtil.getInstance()
            .logProtocolI("setNotificationConfig: enable = $enable")
        // The payload holds one pair: notificationEnable and the caller's integer, sent without a
        // range check.
        val rttParam = JsonUtil.build(
            JsonUtil.build2Json(
                "notificationEnable",
                enable
            )
        )
        val protocolResponse: ProtocolResponse<Any?> = runBlocking {
            val json =
                RttDataUtil.setRttSystemStorage(rttParam)
            LogUtil.getInstance().logProtocolD("setNotificationConfig result: $json")
            // Called after the storage reply and before parsing, as in every other method here.
            RttManager.noticeDisconnected()
            val parsedResponse = ProtocolResponse<Any?>()
            try {
                // Null reply gives 600, and a missing code key gives 0.
                parsedResponse.code = json?.optInt("code") ?: 600
                if (parsedResponse.isSuccess) {
                    val values = json!!.optString("values")
                    // A success reply whose values contain this text, ignoring case, is forced to
                    // code 600.
                    if (values.contains("key was get value failed", true)) {
                        parsedResponse.code = 600
                        parsedResponse.msg = "key was get value failed"
                    } else {
                        val optString = json.optString("values")
                        if (Any::class != String::class) {
                            if (Any::class == Int::class) {
                                parsedResponse.data = optString.toInt()
                            } else {
                                parsedResponse.data = JsonUtil.mGson
                                    .fromJson<Any>(optString, object : TypeToken<Any?>() {}.type)
                            }
                        } else {
                            parsedResponse.data = optString
                        }
                        parsedResponse.msg = json.optString("msg")
                    }
                } else {
                    // A code of 600 replaces the reply's msg with the fixed text.
                    parsedResponse.msg =
                        if (parsedResponse.code == 600) {
                            "parseRttResponse fail: data is null"
                        } else {
                            json?.optString("msg") ?: ""
                        }
                }
            } catch (e: Exception) {
                // Any parsing exception ends as code 600 with its message appended.
                parsedResponse.code = 600
                parsedResponse.msg = "parseRttResponse fail: ${e.message}"
            }
            parsedResponse
        }
        LogUtil.getInstance().logProtocolI("setNotificationConfig response: $protocolResponse")
        return protocolResponse
    }

    /**
     * Writes only the receiveAutoLight key through the same storage call. The reply is parsed the
     * same way as in the other setters.
     */
    override fun setReceiveAutoLight(enable: Int): ProtocolResponse<*> {
        LogUtil.getInstance()
            .logProtocolI("setReceiveAutoLight: enable = $enable")
        // The payload holds one pair: receiveAutoLight and the caller's integer.
        val rttParam = JsonUtil.build(
            JsonUtil.build2Json(
                "receiveAutoLight",
                enable
            )
        )
        val protocolResponse: ProtocolResponse<Any?> = runBlocking {
            val json =
                RttDataUtil.setRttSystemStorage(rttParam)
            LogUtil.getInstance().logProtocolD("setReceiveAutoLight result: $json")
            // Runs before parsing, including when the storage call returned null.
            RttManager.noticeDisconnected()
            val parsedResponse = ProtocolResponse<Any?>()
            try {
                // Null reply gives 600. A reply with no code key gives 0 through optInt.
                parsedResponse.code = json?.optInt("code") ?: 600
                if (parsedResponse.isSuccess) {
                    val values = json!!.optString("values")
                    // Matches in any case and forces code 600, leaving data unset.
                    if (values.contains("key was get value failed", true)) {
                        parsedResponse.code = 600
                        parsedResponse.msg = "key was get value failed"
                    } else {
                        val optString = json.optString("values")
                        if (Any::class != String::class) {
                            if (Any::class == Int::class) {
                                parsedResponse.data = optString.toInt()
                            } else {
                                parsedResponse.data = JsonUtil.mGson
                                    .fromJson<Any>(optString, object : TypeToken<Any?>() {}.type)
                            }
                        } else {
                            parsedResponse.data = optString
                        }
                        parsedResponse.msg = json.optString("msg")
                    }
                } else {
                    // A code of 600 gets the fixed message. Other failure codes keep the reply's
                    // msg.
                    parsedResponse.msg =
                        if (parsedResponse.code == 600) {
                            "parseRttResponse fail: data is null"
                        } else {
                            json?.optString("msg") ?: ""
                        }
                }
            } catch (e: Exception) {
                // Exceptions raised while parsing values land here as code 600.
                parsedResponse.code = 600
                parsedResponse.msg = "parseRttResponse fail: ${e.message}"
            }
            parsedResponse
        }
        LogUtil.getInstance().logProtocolI("setReceiveAutoLight response: $protocolResponse")
        return protocolResponse
    }

    /**
     * Overload that writes both switches from one NotificationConfig in a single storage call. The
     * two keys travel in one request, so the caller gets one reply for both.
     */
    override fun setNotificationConfig(config: NotificationConfig): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setNotificationConfig: $config")
        // The payload starts as notificationEnable and then has incomingEnable appended. Both
        // values come straight from config with no checks.
        val rttParam = JsonUtil.build(
            JsonUtil.append2Json(
                JsonUtil.build2Json(
                    "notificationEnable",
                    config.notificationEnable
                ), "incomingEnable", config.incomingEnable
            )
        )
        val protocolResponse: ProtocolResponse<Any?> = runBlocking {
            val json =
                RttDataUtil.setRttSystemStorage(rttParam)
            LogUtil.getInstance().logProtocolD("setNotificationConfig result: $json")
            // Called after the combined write returns and before parsing.
            RttManager.noticeDisconnected()
            val parsedResponse = ProtocolResponse<Any?>()
            try {
                // Null reply gives 600, and a reply missing code gives 0.
                parsedResponse.code = json?.optInt("code") ?: 600
                if (parsedResponse.isSuccess) {
                    val values = json!!.optString("values")
                    // A success reply whose values contain this text, in any case, is reported as
                    // code 600.
                    if (values.contains("key was get value failed", true)) {
                        parsedResponse.code = 600
                        parsedResponse.msg = "key was get value failed"
                    } else {
                        val optString = json.optString("values")
                        if (Any::class != String::class) {
                            if (Any::class == Int::class) {
                                parsedResponse.data = optString.toInt()
                            } else {
                                parsedResponse.data = JsonUtil.mGson
                                    .fromJson<Any>(optString, object : TypeToken<Any?>() {}.type)
                            }
                        } else {
                            parsedResponse.data = optString
                        }
                        parsedResponse.msg = json.optString("msg")
                    }
                } else {
                    // A code of 600 gets the fixed "data is null" message. Other failures keep the
                    // reply's msg.
                    parsedResponse.msg =
                        if (parsedResponse.code == 600) {
                            "parseRttResponse fail: data is null"
                        } else {
                            json?.optString("msg") ?: ""
                        }
                }
            } catch (e: Exception) {
                // Any parsing exception becomes code 600, with the exception message in msg.
                parsedResponse.code = 600
                parsedResponse.msg = "parseRttResponse fail: ${e.message}"
            }
            parsedResponse
        }
        LogUtil.getInstance().logProtocolI("setNotificationConfig response: $protocolResponse")
        return protocolResponse
    }
}
