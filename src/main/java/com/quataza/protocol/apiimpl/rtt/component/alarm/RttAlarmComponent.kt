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
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements AlarmComponent on top of the Rtt system storage. Each getter reads one storage key,
 * and each setter writes a JSON object under that same key.
 */
class RttAlarmComponent : AlarmComponent {

    override fun getAlarmList(): ProtocolResponse<List<Alarm>>? {

        LogUtil.getInstance().logProtocolI("getAlarmList: ")

        var response: ProtocolResponse<List<Alarm>>? = null
        // runBlocking holds the calling thread until the storage call finishes, so this method
        // returns synchronously with the result already filled in.
        runBlocking {
            val array = RttDataUtil.getRttSystemStorage(JSONArray().apply {
                listOf("alarms").forEach {
                    put(it)
                }
            })
            LogUtil.getInstance().logProtocolD("getAlarmList result: $array")

            val result = ProtocolResponse<List<Alarm>>()
            // If the storage call returns null, the code becomes 600 and the message is empty, so
            // callers always get a response object.
            result.code = array?.optInt("code") ?: 600
            result.msg = array?.optString("msg") ?: ""
            val arrayData = array?.optJSONObject("values")?.optJSONArray("alarms")
            // Data is filled in only on code 200. A missing "alarms" array leaves data null, while
            // an empty array gives an empty list.
            if (result.code == 200) {
                arrayData?.let { arrayDatas ->
                    val list: MutableList<Alarm> = ArrayList()
                    for (i in 0 until arrayDatas.length()) {
                        // setAlarmList stores each alarm as a JSON string, not a nested object.
                        // toString() followed by JSONObject() accepts both forms.
                        val alarmListDatas = arrayDatas.get(i).toString()
                        val jSONObject = JSONObject(alarmListDatas)
                        // Missing numeric fields become 0 through optInt.
                        val index = jSONObject.optInt("index")
                        val enable = jSONObject.optInt("enable")
                        val hour = jSONObject.optInt("hour")
                        val minute = jSONObject.optInt("minute")
                        val cycle = JsonUtil.toIntArray(jSONObject.optString("cycle"))
                        // The name is URL-decoded, so "+" turns into a space. A malformed %-escape
                        // throws IllegalArgumentException, which is not caught here and leaves
                        // runBlocking.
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
        return response
    }

    override fun setAlarmList(alarms: List<Alarm>): ProtocolResponse<*>? {
        LogUtil.getInstance().logProtocolI("setAlarmList: $alarms")
        var response: ProtocolResponse<*>? = null
        runBlocking {
            val json = JSONObject().apply {
                val list = ArrayList<String>()
                alarms.forEach {
                    // Alarms that toJson turns into null are skipped, so the stored array can be
                    // shorter than the input. Each alarm keeps its own index field.
                    val json = JsonUtil.toJson(it)
                    json?.let {
                        list.add(it)
                    }
                }
                // Each element is a JSON string. getAlarmList parses each one back with
                // JSONObject.
                put("alarms", JSONArray(list))
            }

            RttManager.initModule()
            response = RttDataUtil.setRttSystemStorage("alarms", json)

        }
        LogUtil.getInstance().logProtocolI("setAlarmList response: $response")
        return response
    }

    /**
     * 查询喝水提醒
     */
    override fun getDrinkingWaterReminder(): ProtocolResponse<DrinkingWater>? {
        LogUtil.getInstance().logProtocolI("getDrinkingWaterReminder: ")
        var response: ProtocolResponse<DrinkingWater>? = null
        runBlocking {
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
                    if (array!!.optString("values").contains("key was get value failed", true)) {
                        result.code = 600
                        result.msg = "key was get value failed"
                    } else {
                        result.data = array.optJSONObject("values")?.let {
                            // The value is stored as a JSON string, so it is parsed a second time
                            // with Gson. A missing key gives an empty string, and Gson returns
                            // null for it, leaving data null.
                            JsonUtil.mGson.fromJson<DrinkingWater>(
                                it.optString("drinkingWater"),
                                object : TypeToken<DrinkingWater>() {}.type
                            )
                        }
                        result.msg = array.optString("msg")
                    }
                } else {
                    result.msg = if (result.code == 600) {
                        "parseRttResponse fail: data is null"
                    } else {
                        array?.optString("msg") ?: ""
                    }
                }
            } catch (e: Exception) {
                // a parse failure keeps whatever was filled in so far
            }
            response = result
        }
        LogUtil.getInstance().logProtocolI("getDrinkingWaterReminder response: $response")
        return response
    }

    override fun setDrinkingWaterReminder(drinkingWater: DrinkingWater): ProtocolResponse<*>? {
        LogUtil.getInstance().logProtocolI("setDrinkingWaterReminder: $drinkingWater")
        var response: ProtocolResponse<*>? = null
        runBlocking {
            val json = JSONObject().apply {
                // The reminder is nested as a serialized string rather than a JSON object. The
                // getter reads it back with optString and Gson.
                put("drinkingWater", JsonUtil.toJson(drinkingWater))
            }
            RttManager.initModule()
            response = RttDataUtil.setRttSystemStorage("drinkingWater", json)
        }
        LogUtil.getInstance().logProtocolI("setDrinkingWaterReminder response: $response")
        return response
    }

    override fun getHandWashingReminder(): ProtocolResponse<HandWashing>? {
        LogUtil.getInstance().logProtocolI("getHandWashingReminder: ")
        var response: ProtocolResponse<HandWashing>? = null
        runBlocking {
            val result = RttDataUtil.getRttSystemStorage(
                JSONArray().apply {
                    put("handWashing")
                }
            )
            LogUtil.getInstance().logProtocolD("getHandWashingReminder response: $result")

            RttManager.initModule()
            // Parsing of the "handWashing" entry is delegated to parseRttResponse. The raw storage
            // response is passed unchanged.
            response = parseRttResponse<HandWashing>(result, "handWashing")
        }
        LogUtil.getInstance().logProtocolI("getHandWashingReminder response: $response")
        return response
    }

    override fun setHandWashingReminder(handWashing: HandWashing): ProtocolResponse<*>? {
        LogUtil.getInstance().logProtocolI("setHandWashingReminder: $handWashing")
        var response: ProtocolResponse<*>? = null
        runBlocking {
            val json = JSONObject().apply {
                put("handWashing", JsonUtil.toJson(handWashing))
            }
            RttManager.initModule()
            response = RttDataUtil.setRttSystemStorage("handWashing", json)
        }


        LogUtil.getInstance().logProtocolI("setHandWashingReminder response: $response")
        return response
    }

    override fun getMedicineReminder(): ProtocolResponse<MedicineReminder>? {
        LogUtil.getInstance().logProtocolI("getMedicineReminder: ")
        var response: ProtocolResponse<MedicineReminder>? = null
        runBlocking {
            val array = RttDataUtil.getRttSystemStorage(JSONArray().apply {
                listOf("medicineReminder").forEach {
                    put(it)
                }
            })
            LogUtil.getInstance().logProtocolD("getMedicineReminder result: $array")
            RttManager.initModule()
            response = parseRttResponse<MedicineReminder>(array, "medicineReminder")
        }
        LogUtil.getInstance().logProtocolI("getMedicineReminder response: $response")
        return response
    }

    override fun setMedicineReminder(medicineReminder: MedicineReminder): ProtocolResponse<*>? {
        LogUtil.getInstance().logProtocolI("setMedicineReminder: $medicineReminder")
        var response: ProtocolResponse<*>? = null
        runBlocking {
            val json = JSONObject().apply {
                put("medicineReminder", JsonUtil.toJson(medicineReminder))
            }
            RttManager.initModule()
            response = RttDataUtil.setRttSystemStorage("medicineReminder", json)
        }


        LogUtil.getInstance().logProtocolI("setMedicineReminder response: $response")
        return response
    }

    override fun getReminderList(): ProtocolResponse<List<Reminder>>? {
        LogUtil.getInstance().logProtocolI("getReminderList: ")
        var response: ProtocolResponse<List<Reminder>>? = null
        runBlocking {
            val array = RttDataUtil.getRttSystemStorage(JSONArray().apply {
                listOf("reminders").forEach {
                    put(it)
                }
            })
            LogUtil.getInstance().logProtocolD("getReminderList result: $array")

            RttManager.initModule()

            // This uses the same defaults as getAlarmList: code 600 and an empty message when the
            // storage response is null.
            val result = ProtocolResponse<List<Reminder>>().apply {
                code = array?.optInt("code") ?: 600
                msg = array?.optString("msg") ?: ""
            }
            val arrayData = array?.optJSONObject("values")?.optJSONArray("reminders")
            // Success is decided by isSuccess here, while getAlarmList compares the code with 200.
            if (result.isSuccess) {
                arrayData?.let { arrayDatas ->
                    val list: ArrayList<Reminder> = ArrayList()
                    for (i in 0 until arrayDatas.length()) {
                        // Elements may be JSON strings, as written by setReminderList, so each is
                        // re-parsed from its string form.
                        val reminderListData = arrayDatas.get(i).toString()
                        val jSONObject = JSONObject(reminderListData)
                        val index = jSONObject.optInt("index")
                        val enable = jSONObject.optInt("enable")
                        val hour = jSONObject.optInt("hour")
                        val minute = jSONObject.optInt("minute")
                        val cycle = JsonUtil.toIntArray(jSONObject.optString("cycle"))
                        // The same URL decoding as in getAlarmList applies: "+" becomes a space,
                        // and a malformed escape throws.
                        val name = URLDecoder.decode(jSONObject.optString("name"), "UTF-8")

                        val newAlarm = Reminder(
                            index, enable, hour, minute, cycle, name
                        )
                        list.add(newAlarm)
                    }
                    result.data = list
                }
            }
            response = result
        }
        LogUtil.getInstance().logProtocolI("getReminderList response: $response")
        return response
    }

    override fun setReminderList(reminders: List<Reminder>): ProtocolResponse<*>? {
        LogUtil.getInstance().logProtocolI("setReminderList: $reminders")
        var response: ProtocolResponse<*>? = null
        runBlocking {
            val json = JSONObject().apply {
                // Every reminder is mapped, including any whose toJson result is null, so the
                // array has one element per input entry.
                put("reminders", JSONArray(reminders.map { JsonUtil.toJson(it) }))
            }
            RttManager.initModule()
            response = RttDataUtil.setRttSystemStorage("reminders", json)
        }


        LogUtil.getInstance().logProtocolI("setReminderList response: $response")
        return response
    }

    override fun getSleepReminder(): ProtocolResponse<SleepReminder>? {
        LogUtil.getInstance().logProtocolI("getSleepReminder: ")
        var response: ProtocolResponse<SleepReminder>? = null
        runBlocking {
            val array = RttDataUtil.getRttSystemStorage(JSONArray().apply {
                listOf("sleepReminder").forEach {
                    put(it)
                }
            })
            LogUtil.getInstance().logProtocolD("getSleepReminder result: $array")
            RttManager.initModule()
            response = parseRttResponse<SleepReminder>(array, "sleepReminder")
        }
        LogUtil.getInstance().logProtocolI("getSleepReminder response: $response")
        return response
    }

    override fun setSleepReminder(sleepReminder: SleepReminder): ProtocolResponse<*>? {
        LogUtil.getInstance().logProtocolI("setSleepReminder: $sleepReminder")
        var response: ProtocolResponse<*>? = null
        runBlocking {
            val json = JSONObject().apply {
                put("sleepReminder", JsonUtil.toJson(sleepReminder))
            }
            RttManager.initModule()
            response = RttDataUtil.setRttSystemStorage("sleepReminder", json)
        }


        LogUtil.getInstance().logProtocolI("setSleepReminder response: $response")
        return response
    }

}
