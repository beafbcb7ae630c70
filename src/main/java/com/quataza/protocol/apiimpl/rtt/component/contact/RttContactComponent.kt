/*
 * Turns three contact operations into blocking calls that each return a ProtocolResponse: reading
 * the contact limit, reading the contact list and writing the contact list. Each method runs
 * inside runBlocking and gets one JSONObject, either from RttDataUtil's system storage or from the
 * Contacts API with a 6-second timeout. It then maps that object's "code", "msg" and "values" into
 * the response, and a missing object becomes code 600. The response is stored in a local variable,
 * returned through let and logged, and the limit and write paths also call
 * RttManager.onRttResponse once a result is in.
 */
package com.quataza.protocol.apiimpl.rtt.component.contact

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.contact.Contact
import com.quataza.protocol.api.component.contact.ContactComponent
import com.quataza.protocol.api.component.contact.ContactLimit
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.api.Contacts
import kotlin.coroutines.resume
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject

class RttContactComponent : ContactComponent {


    override fun getContactLimit(): ProtocolResponse<ContactLimit> {
        LogUtil.getInstance().logProtocolI("getContactLimit: ")
        // Set inside the runBlocking block and read back with !!, because the value the block
        // itself returns is discarded by the following let.
        var response: ProtocolResponse<ContactLimit>? = null
        return runBlocking {
            val keys = mutableListOf("contactConfig")
            val keyArray = JSONArray()
            for (key in keys) {
                keyArray.put(key)
            }
            // The storage query takes a JSONArray of key names, which here holds only
            // "contactConfig".
            val data = RttDataUtil.instance.getRttSystemStorage(keyArray)
            LogUtil.getInstance().logProtocolD("getContactLimit result: $data")

            RttManager.onRttResponse()

            val key = arrayOf("contactConfig")
            ProtocolResponse<ContactLimit>().also {
                try {
                    it.code = data?.optInt("code") ?: 600
                    // isSuccess is read only after code is assigned, so whatever success rule it
                    // applies sees the parsed code.
                    if (it.isSuccess) {
                        // A success code can still carry the lookup-failure text inside "values",
                        // and a case-insensitive match on that text turns the response into a 600.
                        if (data!!.optString("values").contains("key was get value failed", true)) {
                            it.code = 600
                            it.msg = "key was get value failed"
                        } else {
                            // the stored config sits under the key inside "values"
                            it.data = data.optJSONObject("values")?.let { values ->
                                JsonUtil.mGson.fromJson<ContactLimit>(
                                    values.optString(key[0]),
                                    object : TypeToken<ContactLimit>() {}.type
                                )
                            }
                            it.msg = data.optString("msg")
                        }
                    } else {
                        // The null-data text is chosen by the code alone, so a code of 600 sent
                        // back by the storage layer also gets this text instead of its own msg.
                        it.msg = if (it.code == 600) "parseRttResponse fail: data is null" else data?.optString("msg") ?: ""
                    }
                } catch (e: Exception) {
                    it.code = 600
                    it.msg = "parseRttResponse fail: ${e.message}"
                }
                // Assigned after the try, so the response!! below holds even when parsing throws;
                // fields set before the exception, other than code and msg, are kept.
                response = it
            }
        }.let { response!! }.also { LogUtil.getInstance().logProtocolI("getContactLimit response: $it") }
    }

    override fun getContactList(): ProtocolResponse<List<Contact>> {
        LogUtil.getInstance().logProtocolI("getContactList: ")
        var responseData: ProtocolResponse<List<Contact>>? = null

        return runBlocking {
            // After 6000 ms withTimeoutOrNull yields null, which becomes code 600 with an empty
            // msg below. Both then and error resume with their payload, so an error result is
            // parsed the same way as a success.
            val jsonObject = withTimeoutOrNull(6000){
                suspendCancellableCoroutine { cancellableContinuation ->
                    Contacts.get().then {
                        cancellableContinuation.resume(it)
                    }.error {
                        cancellableContinuation.resume(it)
                    }
                }
            }
            LogUtil.getInstance().logProtocolD("getContactList result: $jsonObject")
            responseData = ProtocolResponse<List<Contact>>().also {
                it.code = jsonObject?.optInt("code") ?: 600
                it.msg = jsonObject?.optString("msg") ?: ""
                // Only an exact code of 200 fills data, and any other code leaves data unset while
                // code and msg still pass through.
                if (it.code == 200) {
                    jsonObject?.optJSONArray("values")?.let { array ->
                        it.data = mutableListOf<Contact>().apply {
                            for (i in 0 until array.length()) {
                                // each entry looks like {"phoneNumber":"name"}
                                val string = array.get(i).toString()
                                // For example, the entry {"13800":"Ann"} splits into {"13800 and
                                // Ann"}. Then substring(2) gives 13800 and cutting the last two
                                // characters gives Ann. An entry without the ":" separator leaves
                                // strings with one element, so strings[1] throws, and this method
                                // has no catch.
                                val strings = string.split("\":\"")
                                add(Contact(name = strings[1].substring(0, strings[1].length - 2), phoneNumber = strings[0].substring(2)))
                            }
                        }
                    }
                }
            }
        }.let { responseData!! }.also { LogUtil.getInstance().logProtocolI("getContactList response: $it") }
    }

    override fun setContactList(contacts: List<Contact>): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setContactList: $contacts")
        var responseData: ProtocolResponse<*>? = null

        return runBlocking {
            val jsonObject = withTimeoutOrNull(6000){
                suspendCancellableCoroutine { cancellableContinuation ->
                    val jsonArray = JSONArray()
                    // Each contact becomes a single-key object {phoneNumber: name}, which is the
                    // shape getContactList splits. Contacts with the same phone number stay as
                    // separate array entries.
                    contacts.forEach {
                        val jsonObject = JSONObject()
                        jsonObject.put(it.phoneNumber, it.name)
                        jsonArray.put(jsonObject)
                    }
                    Contacts.sync(jsonArray).then {
                        cancellableContinuation.resume(it)
                    }.error {
                        cancellableContinuation.resume(it)
                    }
                }
            }
            LogUtil.getInstance().logProtocolD("setContactList result: $jsonObject")

            RttManager.onRttResponse()

            // Uses the same code, failure-text and msg rules as getContactLimit, but the whole
            // "values" string is parsed instead of one key inside it.
            ProtocolResponse<Any?>().also {
                try {
                    it.code = jsonObject?.optInt("code") ?: 600
                    if (it.isSuccess) {
                        if (jsonObject!!.optString("values").contains("key was get value failed", true)) {
                            it.code = 600
                            it.msg = "key was get value failed"
                        } else {
                            // With the type Any, Gson builds generic maps, lists, strings or
                            // numbers, so callers get untyped data.
                            it.data = JsonUtil.mGson.fromJson<Any>(
                                jsonObject.optString("values"),
                                object : TypeToken<Any>() {}.type
                            )
                            it.msg = jsonObject.optString("msg")
                        }
                    } else {
                        it.msg = if (it.code == 600) "parseRttResponse fail: data is null" else jsonObject?.optString("msg") ?: ""
                    }
                } catch (e: Exception) {
                    it.code = 600
                    it.msg = "parseRttResponse fail: ${e.message}"
                }
                responseData = it
            }
        }.let { responseData!! }.also { LogUtil.getInstance().logProtocolI("setContactList response: $it") }
    }
}
