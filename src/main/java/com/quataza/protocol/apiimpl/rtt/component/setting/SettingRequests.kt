/*
 * Turns each setting operation into a named SettingRequest object, which RttSettingComponent runs
 * through sendRequest. SETTING_MODULE builds these objects with three helpers. request and writing
 * pre-fill a ref and run a block with the component as receiver, typed and star-projected
 * respectively. filling hands a fresh response to a block that never sees the component. Replies
 * from storage or the core pass through parseReply into code, msg and data, and sendRequest logs
 * every response before returning it.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.setting.AppPermission
import com.quataza.protocol.api.component.setting.Battery
import com.quataza.protocol.api.component.setting.DeviceInfo
import com.quataza.protocol.api.component.setting.HandSetInfo
import com.quataza.protocol.api.component.setting.Language
import com.quataza.protocol.api.component.setting.LanguageE
import com.quataza.protocol.api.component.setting.LengthUnit
import com.quataza.protocol.api.component.setting.RejectConfig
import com.quataza.protocol.api.component.setting.SupportCommand
import com.quataza.protocol.api.component.setting.TimeClock
import com.quataza.protocol.api.component.setting.TimeDisplay
import com.quataza.protocol.api.component.setting.WorldClock
import com.quataza.protocol.api.data.Constants
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.util.RttConstants
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.protocol.apiimpl.rtt.util.RttMsgByteUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.net.URLEncoder

/**
 * One request of the setting component. run() carries it out through the request functions of this package and
 * gives the parsed reply; T is the type of that reply's data.
 */
abstract class SettingRequest<out T>(val name: String) {
    /**
     * sendRequest calls this once per send and casts the result to ProtocolResponse<T> unchecked,
     * so the data has to really be of type T.
     */
    internal abstract suspend fun run(component: RttSettingComponent): ProtocolResponse<out T>

    override fun toString(): String = name
}

/**
 * The requests RttSettingComponent sends, by name. The blocks run with the component as receiver, so a request
 * function whose name and arity match a component member is called by its full name (else the member, which sends
 * this very request, would be called again).
 */
@Suppress("FunctionName")
object SETTING_MODULE {

    fun QUERY_SUPPORT() = filling<SupportCommand>("QUERY_SUPPORT") { querySupportCommand(it) }

    fun GET_DEVICE_INFO() = request<DeviceInfo>("GET_DEVICE_INFO") { ref -> getDeviceInfo(ref) }

    fun GET_MTU() = request<Int>("GET_MTU") { ref -> getSettingMtu(ref) }

    fun SET_LANGUAGE(language: Language) = writing("SET_LANGUAGE") { setLanguageRequest(language, it) }

    fun GET_LANGUAGE() = request<Language>("GET_LANGUAGE") { ref -> ref.element = com.quataza.protocol.apiimpl.rtt.component.setting.getLanguage() }

    fun SET_LANGUAGE_E(language: LanguageE) = writing("SET_LANGUAGE_E") { setLanguageERequest(language, it) }

    fun GET_LANGUAGE_LIST() = filling<List<Language>>("GET_LANGUAGE_LIST") { getLanguageList(it) }

    fun SET_LENGTH_UNIT(unit: LengthUnit) = writing("SET_LENGTH_UNIT") { setUnitRequest(unit, it) }

    /**
     * This request is written out by hand because resetFactory expects a ref of
     * ProtocolResponse<Int?>, and Ref.ObjectRef is invariant, so the ref built by request<Int>
     * would not fit. A null data stays null under the Int type after the unchecked cast.
     */
    fun RESET_FACTORY() = object : SettingRequest<Int>("RESET_FACTORY") {
        override suspend fun run(component: RttSettingComponent): ProtocolResponse<out Int> {
            val ref = Ref.ObjectRef<ProtocolResponse<Int?>>().apply { element = ProtocolResponse() }
            resetFactory(ref)
            @Suppress("UNCHECKED_CAST")
            return ref.element as ProtocolResponse<Int>
        }
    }

    /** The disconnect reminder is the watch's anti-loss setting. */
    fun SET_ANTI_LOSS(enable: Int) = writing("SET_ANTI_LOSS") { setDisconnectRemind(enable, it) }

    fun SET_FIND_MY_PHONE(enable: Int) = writing("SET_FIND_MY_PHONE") { setFindMyPhone(enable, it) }

    fun SET_FIND_WEAR(enable: Int) = writing("SET_FIND_WEAR") { setFindWearCmdRequest(enable, it) }

    fun GET_FIND_WEAR_STATE() = request<Int>("GET_FIND_WEAR_STATE") { ref -> getFindWearState(ref) }

    fun SET_HAND_SET_INFO(info: HandSetInfo) = writing("SET_HAND_SET_INFO") { setHandSetInfoRequest(info, it) }

    fun GET_BATTERY_INFO() = request<Battery>("GET_BATTERY_INFO") { ref -> getBatteryInfo(ref) }

    fun SET_CAMERA_REQUEST(enable: Int) = request<Int>("SET_CAMERA_REQUEST") { ref -> setCameraRequest(enable, ref) }

    fun SET_CAMERA_STATE(state: Int) = writing("SET_CAMERA_STATE") { setCameraStatus(state, it) }

    fun CAMERA_DISPLAY(enable: Int) = writing("CAMERA_DISPLAY") { setCameraDisplay(enable, it) }

    fun SET_CARD_STATE(state: Int) = writing("SET_CARD_STATE") { setElectronicCardStatus(state, it) }

    /**
     * This goes through storeSetting as a one-key JSON object, RttConstants.screenAutoLight set to
     * enable, and the storage reply is parsed into the response.
     */
    fun SET_SCREEN_AUTO_LIGHT(enable: Int) = writing("SET_SCREEN_AUTO_LIGHT") {
        it.element = storeSetting(JsonUtil.build(JsonUtil.build2Json(RttConstants.screenAutoLight, enable)))
    }

    fun SET_TIME_CLOCK(time: TimeClock) = writing("SET_TIME_CLOCK") { setTimeClock(time, it) }

    fun SET_TIME_DISPLAY(display: TimeDisplay) = writing("SET_TIME_DISPLAY") { setTimeDisplay(display, it) }

    fun ACTIVATE_CARD(time: TimeClock) = writing("ACTIVATE_CARD") {
        it.element = parseReply(requestActivateElectronicCard(time))
    }

    fun GET_REJECT_MESSAGE_LIST() = request<List<RejectConfig>>("GET_REJECT_MESSAGE_LIST") { ref ->
        ref.element = com.quataza.protocol.apiimpl.rtt.component.setting.getRejectMessageList()
    }

    /** Stored as getRejectMessageList reads it: a JSON text of the list, contents URL-encoded. */
    fun SET_REJECT_MESSAGE_LIST(list: List<RejectConfig>) = writing("SET_REJECT_MESSAGE_LIST") {
        // Only content is URL-encoded as UTF-8 and index is kept, e.g. content "on my way" is
        // stored as "on+my+way".
        val encoded = list.map { config -> RejectConfig(URLEncoder.encode(config.content, "UTF-8"), config.index) }
        it.element = storeSetting(JSONObject().put(RttConstants.rejectMessage, JsonUtil.toJson(encoded)))
    }

    fun SET_WORLD_CLOCK(list: List<WorldClock>) = writing("SET_WORLD_CLOCK") { setWorldClock(list, it) }

    fun GET_WORLD_CLOCK() = request<List<WorldClock>>("GET_WORLD_CLOCK") { ref -> getWorldClock(ref) }

    /**
     * setBluetoothEnableState expects a ref of ProtocolResponse<Any?>, which the star-projected
     * ref of writing cannot be passed as, so a typed ref is filled and its element moved across.
     */
    fun SET_BLUETOOTH_ENABLE(enable: Int) = writing("SET_BLUETOOTH_ENABLE") {
        val ref = Ref.ObjectRef<ProtocolResponse<Any?>>().apply { element = ProtocolResponse() }
        setBluetoothEnableState(enable, ref)
        it.element = ref.element
    }

    fun SET_ENABLE_SETTING(map: Map<Constants, Int>) = writing("SET_ENABLE_SETTING") {
        // This ref starts null; if setSettingEnableStateResult sets nothing, an empty response is
        // returned instead of null.
        val ref = Ref.ObjectRef<ProtocolResponse<Any?>?>()
        setSettingEnableStateResult(map, ref)
        it.element = ref.element ?: ProtocolResponse<Any>()
    }

    fun GET_ENABLE_SETTING(list: List<Constants>) = filling<JSONObject>("GET_ENABLE_SETTING") { getSettingEnableState(list, it) }

    fun SET_PERMISSION_RESULT_LIST(permission: AppPermission) = writing("SET_PERMISSION_RESULT_LIST") {
        // The 200 is set before the send, and nothing from the send is read back into the
        // response.
        it.element = ProtocolResponse<Any>().apply { code = ProtocolResponse.CODE_200 }
        com.quataza.protocol.apiimpl.rtt.component.setting.sendPermissionResultList(permission)
    }

    /**
     * Pre-fills the ref with an empty response, so a block that only sets fields, or sets nothing
     * at all, still yields a non-null result.
     */
    private fun <T> request(name: String, block: suspend RttSettingComponent.(Ref.ObjectRef<ProtocolResponse<T>>) -> Unit) =
        object : SettingRequest<T>(name) {
            override suspend fun run(component: RttSettingComponent): ProtocolResponse<out T> {
                val ref = Ref.ObjectRef<ProtocolResponse<T>>().apply { element = ProtocolResponse() }
                component.block(ref)
                return ref.element
            }
        }

    /**
     * Works like request, but for replies whose data type varies: the ref is star-projected, and
     * the final cast only re-types it for the return.
     */
    private fun writing(name: String, block: suspend RttSettingComponent.(Ref.ObjectRef<ProtocolResponse<*>>) -> Unit) =
        object : SettingRequest<Any>(name) {
            override suspend fun run(component: RttSettingComponent): ProtocolResponse<out Any> {
                val ref = Ref.ObjectRef<ProtocolResponse<*>>().apply { element = ProtocolResponse<Any>() }
                component.block(ref)
                @Suppress("UNCHECKED_CAST")
                return ref.element as ProtocolResponse<out Any>
            }
        }

    /**
     * The block sees only the response and never the component, for request functions that fill a
     * response object directly.
     */
    private fun <T> filling(name: String, block: suspend (ProtocolResponse<T>) -> Unit) =
        object : SettingRequest<T>(name) {
            override suspend fun run(component: RttSettingComponent): ProtocolResponse<out T> {
                val response = ProtocolResponse<T>()
                block(response)
                return response
            }
        }
}

/** Raw bytes for the watch's data channel, as hex text. */
class SendRawInstructionRequest(val hex: String) : SettingRequest<Any>("SEND_RAW_INSTRUCTION") {
    override suspend fun run(component: RttSettingComponent): ProtocolResponse<out Any> {
        // The hex text becomes bytes, and the reply goes through parseReply, so no reply gives
        // code 600.
        val reply = sendInstruction(hex.toByteArrayCompat())
        return parseReply(reply)
    }
}

/** Raw bytes for the watch's data channel, as hex text; the reply's data is the watch's answer as hex text. */
class SendAndWaitInstructionRequest(val hex: String) : SettingRequest<String>("SEND_AND_WAIT_INSTRUCTION") {
    override suspend fun run(component: RttSettingComponent): ProtocolResponse<out String> {
        val answer = sendAndWaitInstruction(hex.toByteArrayCompat())
        return ProtocolResponse<String>().apply {
            // A null answer is reported as 601 with msg "no answer"; otherwise the code is 200 and
            // the data is the bytes as hex, e.g. 0x0A 0xFF give "0aff".
            if (answer == null) {
                code = ProtocolResponse.CODE_601
                msg = "no answer"
            } else {
                code = ProtocolResponse.CODE_200
                data = answer.bytesToString()
            }
        }
    }
}

internal suspend fun <T> RttSettingComponent.sendRequest(request: SettingRequest<T>): ProtocolResponse<T> {
    @Suppress("UNCHECKED_CAST")
    val response = request.run(this) as ProtocolResponse<T>
    LogUtil.getInstance().logProtocolD("sendRequest $request: $response")
    return response
}

/** For the requests whose reply is filled into a response the caller holds. */
internal suspend fun <T> RttSettingComponent.sendRequest(request: SettingRequest<T>, response: ProtocolResponse<T>) {
    val result = sendRequest(request)
    response.code = result.code
    response.msg = result.msg
    response.data = result.data
}

/** Hex text of the bytes (lower case, no separator). */
internal fun ByteArray.bytesToString(): String? = RttMsgByteUtil.instance.toHexString(this)

/**
 * Two hex digits make each byte, e.g. "0aff" gives 0x0A and 0xFF (toInt(16) gives 255, which
 * toByte wraps to -1). An odd length leaves a one-digit last chunk that is read alone, and a
 * non-hex character throws NumberFormatException.
 */
internal fun String.toByteArrayCompat(): ByteArray = chunked(2).map { it.toInt(16).toByte() }.toByteArray()

/**
 * The storage result is logged together with the JSON, then mapped through parseReply like a core
 * reply.
 */
private suspend fun storeSetting(json: JSONObject): ProtocolResponse<Any> {
    val result = RttDataUtil.setRttSystemStorage(json)
    LogUtil.getInstance().logProtocolD("store setting $json result: $result")
    return parseReply(result)
}

/** A reply of the core as a response: code and msg as sent, values parsed as generic JSON; no reply gives 600. */
private fun parseReply(reply: JSONObject?): ProtocolResponse<Any> {
    val response = ProtocolResponse<Any>()
    // No reply gives CODE_600; a reply without a code field gives 0, which is optInt's default.
    response.code = reply?.optInt("code") ?: ProtocolResponse.CODE_600
    if (response.isSuccess()) {
        // reply!! relies on isSuccess() being false for CODE_600, the code a null reply gets.
        response.msg = reply!!.optString("msg")
        // values is parsed by Gson as JSON of any shape into its generic types; if Gson rejects
        // it, the raw text becomes the data.
        response.data = try {
            JsonUtil.mGson.fromJson<Any>(reply.optString("values"), object : TypeToken<Any>() {}.type)
        } catch (e: Exception) {
            reply.optString("values")
        }
    } else {
        response.msg = if (reply == null) "parseRttResponse fail: data is null" else reply.optString("msg")
    }
    return response
}
