/*
 * Bridges the blocking AlarmComponent calls to the Rtt system storage by running each operation
 * inside runBlocking, so the calling thread waits for the storage round trip to finish. The alarm
 * and drinking-water reads parse the storage reply's code, msg and values fields inline. The other
 * reads and all writes hand a Ref.ObjectRef holder to functions of this package, which fill it;
 * the wrapper then logs the holder's response and returns it. Getters whose holder starts empty
 * return a code-600 response when the loader leaves it null, and the class keeps no state between
 * calls.
 */
package com.quataza.protocol.apiimpl.rtt.component.alarm

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.alarm.Alarm
import com.quataza.protocol.api.component.alarm.AlarmComponent
import com.quataza.protocol.api.component.alarm.DrinkingWater
import com.quataza.protocol.api.component.alarm.HandWashing
import com.quataza.protocol.api.component.alarm.MedicineReminder
import com.quataza.protocol.api.component.alarm.Reminder
import com.quataza.protocol.api.component.alarm.SleepReminder
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import java.net.URLDecoder
import kotlinx.coroutines.runBlocking
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements AlarmComponent on top of the Rtt system storage. Each getter reads one storage key,
 * and each setter writes a JSON object under that same key (through the request functions of this
 * package, which encode the values as the getters decode them).
 */
class RttAlarmComponent : AlarmComponent {

    /**
     * Returns the stored alarms as Alarm objects; data is set only when the storage reply carries
     * code 200 and an alarms array.
     */
    override fun getAlarmList(): ProtocolResponse<List<Alarm>> {

        LogUtil.getInstance().logProtocolI("getAlarmList: ")

        // Assigned inside the block; runBlocking returns only after the block ends, so the value
        // is set before the final return reads it.
        var response: ProtocolResponse<List<Alarm>>? = null
        runBlocking {
            // The request body is a JSON array of key names, here the single key "alarms", and the
            // reply is expected to hold that key inside its values object.
            val array = RttDataUtil.getRttSystemStorage(JSONArray().apply {
                listOf("alarms").forEach {
                    put(it)
                }
            })
            LogUtil.getInstance().logProtocolD("getAlarmList result: $array")

            val result = ProtocolResponse<List<Alarm>>()
            // A null reply becomes code 600 with an empty msg, which skips parsing; with code 200
            // but no alarms array, data also stays unset instead of becoming an empty list.
            result.code = array?.optInt("code") ?: 600
            result.msg = array?.optString("msg") ?: ""
            val arrayData = array?.optJSONObject("values")?.optJSONArray("alarms")
            if (result.code == 200) {
                arrayData?.let { arrayDatas ->
                    val list: MutableList<Alarm> = ArrayList()
                    for (i in 0 until arrayDatas.length()) {
                        // Each element is turned into text and parsed again, so an entry stored
                        // either as an object or as JSON text yields the same JSONObject.
                        val alarmListDatas = arrayDatas.get(i).toString()
                        val jSONObject = JSONObject(alarmListDatas)
                        // optInt yields 0 for a missing or non-numeric field, so a partial entry
                        // gives an alarm with zero values instead of an error.
                        val index = jSONObject.optInt("index")
                        val enable = jSONObject.optInt("enable")
                        val hour = jSONObject.optInt("hour")
                        val minute = jSONObject.optInt("minute")
                        // The cycle is stored as a string and converted to an int array by
                        // JsonUtil.toIntArray.
                        val cycle = JsonUtil.toIntArray(jSONObject.optString("cycle"))
                        // The name is stored URL-encoded; for example "Wake+up" decodes to "Wake
                        // up", and a missing name decodes to "".
                        val name = URLDecoder.decode(jSONObject.optString("name"), "UTF-8")
                        val newAlarm = Alarm(
                            index, enable, hour, minute, cycle, name
                        )

                        list.add(newAlarm)
                    }
                    result.data = list

                }
            }
            response = result
        }
        LogUtil.getInstance().logProtocolI("getAlarmList response: $response")
        return response!!
    }

    override fun setAlarmList(alarms: List<Alarm>): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setAlarmList: $alarms")
        // The holder starts with an empty response, so if syncAlarmList never assigns or fills it,
        // that empty response is what the caller gets.
        val response = Ref.ObjectRef<ProtocolResponse<*>>().apply { element = ProtocolResponse<Any>() }
        runBlocking {
            syncAlarmList(alarms, response)
        }
        LogUtil.getInstance().logProtocolI("setAlarmList response: ${response.element}")
        return response.element
    }

    /**
     * 查询喝水提醒
     */
    override fun getDrinkingWaterReminder(): ProtocolResponse<DrinkingWater> {
        LogUtil.getInstance().logProtocolI("getDrinkingWaterReminder: ")
        var response: ProtocolResponse<DrinkingWater>? = null
        runBlocking {
            // Same one-key request format as the alarm read, using the key "drinkingWater".
            val array = RttDataUtil.getRttSystemStorage(JSONArray().apply {
                listOf("drinkingWater").forEach {
                    put(it)
                }
            })
            LogUtil.getInstance().logProtocolD("getDrinkingWaterReminder result: $array")

            RttManager.initModule()
            val result = ProtocolResponse<DrinkingWater>()
            try {
                result.code = array?.optInt("code") ?: 600
                if (result.isSuccess) {
                    // A success code can still hold a failed key read; this finds it by searching
                    // the raw values text for the phrase, ignoring case, and reports it as code
                    // 600.
                    if (array!!.optString("values").contains("key was get value failed", true)) {
                        result.code = 600
                        result.msg = "key was get value failed"
                    } else {
                        // The drinkingWater entry is JSON text that Gson turns into a
                        // DrinkingWater; if values is not an object, data becomes null.
                        result.data = array.optJSONObject("values")?.let {
                            JsonUtil.mGson.fromJson<DrinkingWater>(
                                it.optString("drinkingWater"),
                                object : TypeToken<DrinkingWater>() {}.type
                            )
                        }
                        result.msg = array.optString("msg")
                    }
                } else {
                    // Code 600, which also results from a null reply, gets a fixed message; any
                    // other failure code keeps the storage's own msg.
                    result.msg = if (result.code == 600) {
                        "parseRttResponse fail: data is null"
                    } else {
                        array?.optString("msg") ?: ""
                    }
                }
            } catch (e: Exception) {
                // a parse failure is reported as a failed read
                LogUtil.getInstance().logProtocolD("getDrinkingWaterReminder parse error: $e")
                result.code = ProtocolResponse.CODE_600
                result.msg = "parseRttResponse fail: ${e.message}"
                result.data = null
            }
            response = result
        }
        LogUtil.getInstance().logProtocolI("getDrinkingWaterReminder response: $response")
        return response!!
    }

    /**
     * Delegates to syncDrinkingWaterReminder, which writes the reminder and records the outcome in
     * the holder.
     */
    override fun setDrinkingWaterReminder(drinkingWater: DrinkingWater): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setDrinkingWaterReminder: $drinkingWater")
        val response = Ref.ObjectRef<ProtocolResponse<*>>().apply { element = ProtocolResponse<Any>() }
        runBlocking {
            syncDrinkingWaterReminder(drinkingWater, response)
        }
        LogUtil.getInstance().logProtocolI("setDrinkingWaterReminder response: ${response.element}")
        return response.element
    }

    override fun getHandWashingReminder(): ProtocolResponse<HandWashing> {
        LogUtil.getInstance().logProtocolI("getHandWashingReminder: ")
        // The holder starts null, unlike the setters' holders, so the return below needs a
        // fallback.
        val response = Ref.ObjectRef<ProtocolResponse<HandWashing?>?>()
        runBlocking {
            loadHandWashingReminder(response)
        }
        LogUtil.getInstance().logProtocolI("getHandWashingReminder response: ${response.element}")
        // When loadHandWashingReminder leaves the holder null, a new response with code 600 and no
        // data is returned; otherwise the cast only drops the nullable type argument.
        @Suppress("UNCHECKED_CAST")
        return (response.element ?: ProtocolResponse<HandWashing>().apply { code = ProtocolResponse.CODE_600 }) as ProtocolResponse<HandWashing>
    }

    override fun setHandWashingReminder(handWashing: HandWashing): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setHandWashingReminder: $handWashing")
        val response = Ref.ObjectRef<ProtocolResponse<*>>().apply { element = ProtocolResponse<Any>() }
        runBlocking {
            // The call resolves to the two-argument function that takes the holder, not to this
            // one-argument override, so it does not recurse.
            setHandWashingReminder(handWashing, response)
        }
        LogUtil.getInstance().logProtocolI("setHandWashingReminder response: ${response.element}")
        return response.element
    }

    override fun getMedicineReminder(): ProtocolResponse<MedicineReminder> {
        LogUtil.getInstance().logProtocolI("getMedicineReminder: ")
        // Also starts null and falls back to a code-600 response below.
        val response = Ref.ObjectRef<ProtocolResponse<MedicineReminder?>?>()
        runBlocking {
            loadMedicineReminder(response)
        }
        LogUtil.getInstance().logProtocolI("getMedicineReminder response: ${response.element}")
        @Suppress("UNCHECKED_CAST")
        return (response.element ?: ProtocolResponse<MedicineReminder>().apply { code = ProtocolResponse.CODE_600 }) as ProtocolResponse<MedicineReminder>
    }

    override fun setMedicineReminder(medicineReminder: MedicineReminder): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setMedicineReminder: $medicineReminder")
        val response = Ref.ObjectRef<ProtocolResponse<*>>().apply { element = ProtocolResponse<Any>() }
        runBlocking {
            // Resolves to the two-argument function taking the holder, not to this override.
            setMedicineReminder(medicineReminder, response)
        }
        LogUtil.getInstance().logProtocolI("setMedicineReminder response: ${response.element}")
        return response.element
    }

    override fun getReminderList(): ProtocolResponse<List<Reminder>> {
        LogUtil.getInstance().logProtocolI("getReminderList: ")
        // The loader fills a list that may hold nullable elements.
        val response = Ref.ObjectRef<ProtocolResponse<MutableList<Reminder?>?>?>()
        runBlocking {
            loadReminderList(response)
        }
        LogUtil.getInstance().logProtocolI("getReminderList response: ${response.element}")
        // The cast is not checked at runtime, so the list reaches the caller exactly as
        // loadReminderList built it.
        @Suppress("UNCHECKED_CAST")
        return (response.element ?: ProtocolResponse<List<Reminder>>().apply { code = ProtocolResponse.CODE_600 }) as ProtocolResponse<List<Reminder>>
    }

    override fun setReminderList(reminders: List<Reminder>): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setReminderList: $reminders")
        val response = Ref.ObjectRef<ProtocolResponse<*>>().apply { element = ProtocolResponse<Any>() }
        runBlocking {
            // Resolves to the two-argument function taking the holder, not to this override.
            setReminderList(reminders, response)
        }
        LogUtil.getInstance().logProtocolI("setReminderList response: ${response.element}")
        return response.element
    }

    override fun getSleepReminder(): ProtocolResponse<SleepReminder> {
        LogUtil.getInstance().logProtocolI("getSleepReminder: ")
        // The holder starts with an empty response, so no null fallback is needed when
        // fetchSleepReminder leaves it unchanged.
        val response = Ref.ObjectRef<ProtocolResponse<SleepReminder>>().apply { element = ProtocolResponse() }
        runBlocking {
            fetchSleepReminder(response)
        }
        LogUtil.getInstance().logProtocolI("getSleepReminder response: ${response.element}")
        return response.element
    }

    override fun setSleepReminder(sleepReminder: SleepReminder): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setSleepReminder: $sleepReminder")
        val response = Ref.ObjectRef<ProtocolResponse<*>>().apply { element = ProtocolResponse<Any>() }
        runBlocking {
            // setSleepReminderRequest writes the reminder and records the outcome in the holder.
            setSleepReminderRequest(sleepReminder, response)
        }
        LogUtil.getInstance().logProtocolI("setSleepReminder response: ${response.element}")
        return response.element
    }

}
