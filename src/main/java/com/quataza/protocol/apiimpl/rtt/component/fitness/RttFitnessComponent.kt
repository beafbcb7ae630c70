package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.fitness.FitnessComponent
import com.quataza.protocol.api.component.fitness.RemindConfig
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.protocol.apiimpl.rtt.util.RttTsdbUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.api.Tsdb
import com.lanritro.persimwear.common.WearCallbackHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * The private constructor leaves instance as the only way to obtain this class.
 */
class RttFitnessComponent private constructor() :
    FitnessComponent {
    companion object {

        /**
         * The lazy initializer is synchronized by default, so concurrent callers share one
         * instance.
         */
        val instance: RttFitnessComponent  by lazy {
            RttFitnessComponent()
        }
    }
    override suspend fun queryTSDB(
        event: String,
        startTime: Long?,
        endTime: Long?,
        sampleValue: Int,
        sampleSubValue: Int,
        type: Int
    ): ProtocolResponse<Map<*,*>> {
        val dataList = when(type){
            TSDB_TYPE_PARSER_JSON->RttTsdbUtil.instance.queryTsdbRecords2Jsons(
                event,
                startTime?.toInt(),
                endTime?.toInt(),
                sampleValue,
                sampleSubValue
            )
            TSDB_TYPE_PARSER_MAP->RttTsdbUtil.instance.queryTsdbRecords2Maps(
                event,
                startTime?.toInt(),
                endTime?.toInt(),
                sampleValue,
                sampleSubValue
            )
            else->RttTsdbUtil.instance.queryTsdbRecords2Value(
                event,
                startTime?.toInt(),
                endTime?.toInt(),
                sampleValue,
                sampleSubValue
            )
        }
        // A null result and every non-200 code both collapse to 600, and any data they carried is
        // dropped.
        return if (dataList != null&&dataList.code==200) {
            ProtocolResponse<Map<*, *>>().apply {
                code = 200
                data = dataList.data
            }
        } else {
            ProtocolResponse<Map<*, *>>().apply {
                code = 600
            }
        }
    }

    // Reads the records of a system TSDB file; the "d" value of each record is parsed as T and keyed by its "ts"
    private suspend inline fun <reified T> queryTSDB(
        event: String,
        startTime: Int?,
        endTime: Int?,
        sampleValue: Int,
        sampleSubValue: Int
    ): ProtocolResponse<Map<Int, T>> = coroutineScope {
        suspendCancellableCoroutine { continuation ->
            Tsdb.query(
                "/data/share/system/$event",
                startTime?.toLong(),
                endTime?.toLong(),
                sampleValue,
                sampleSubValue,
                object : WearCallbackHelper.WearCallback {
                    override fun onEvent(name: String?, status: String?, data: JSONObject?): Boolean {
                        // Only "onSuccess" and "onFailed" resume the continuation; any other
                        // status leaves the caller suspended until another event or cancellation.
                        if (status == "onSuccess") {
                            val records = data?.optJSONObject("values")?.optJSONArray("records")
                            val map = LinkedHashMap<Int, T>()
                            if (records != null && records.length() > 0) {
                                for (i in 0 until records.length()) {
                                    // Each record is re-parsed from its string form, so an entry
                                    // stored as either a JSON string or a JSONObject both become a
                                    // JSONObject.
                                    val item = JSONObject(records.get(i).toString())
                                    val value = item.optString("d")
                                    // A missing "ts" keys the record as 0, and records sharing a
                                    // ts overwrite earlier ones; LinkedHashMap keeps the order the
                                    // records arrived in.
                                    map[item.optInt("ts")] = when (T::class) {
                                        String::class -> value as T
                                        // A "d" that is not an integer throws inside the callback,
                                        // before the continuation is resumed.
                                        Int::class -> value.toInt() as T
                                        else -> JsonUtil.mGson.fromJson<T>(value, object : TypeToken<T>() {}.type)
                                    }
                                }
                            }
                            LogUtil.getInstance()
                                .logProtocolD("queryTSDB $event success $startTime $endTime ${map.size} = $map")
                            val response = ProtocolResponse<Map<Int, T>>()
                            response.code = 200
                            response.data = map
                            continuation.resume(response)
                        } else if (status == "onFailed") {
                            LogUtil.getInstance().logProtocolI("queryTSDB $event fail $startTime $endTime = $data")
                            val response = ProtocolResponse<Map<Int, T>>()
                            // A missing TSDB file means there are no records yet
                            if (data != null && data.optInt("code") == 500
                                && data.optString("msg").equals("tsdb file was NOT found", true)
                            ) {
                                response.code = 200
                                response.data = LinkedHashMap<Int, T>()
                            } else {
                                response.code = 600
                            }
                            continuation.resume(response)
                        }
                        return false
                    }
                }
            )
        }
    }

    fun getStatusFrame(
        startTime: Int?,
        endTime: Int?,
        sampleValue: Int,
        sampleSubValue: Int
    ): ProtocolResponse<Map<Int, String>> {
        var result = ProtocolResponse<Map<Int, String>>()
        // This blocks the calling thread until the query resumes, while the query itself runs on
        // the IO dispatcher.
        runBlocking {
            withContext(Dispatchers.IO) {
                result = queryTSDB<String>("activity_status", startTime, endTime, sampleValue, sampleSubValue)
            }
        }
        return result
    }

    fun getStatusFrameIndex(startTime: Int, endTime: Int): ProtocolResponse<Int> {
        var result = ProtocolResponse<Int>()
        // This blocks the calling thread until the index query returns.
        runBlocking {
            result = RttTsdbUtil.instance.queryTsdbIndex("activity_status", startTime, endTime)
        }
        return result
    }

    override suspend fun queryTSDBCount(
        event: String,
        startTime: Long?,
        endTime: Long?
    ): ProtocolResponse<*> {
        return RttTsdbUtil.instance.queryTSDBCount(event, startTime?.toInt(), endTime?.toInt())
    }

    override fun setActivityRemind(enable: Int): ProtocolResponse<*> {
        var result: ProtocolResponse<*> = ProtocolResponse<Any?>()
        runBlocking {
            JsonUtil.build(JsonUtil.build2Json("sedentaryRemindEnable", enable)).apply {
                val jsonObject = RttDataUtil.setRttSystemStorage(this)
                LogUtil.getInstance().logProtocolD("setActivityRemind result: $jsonObject")
                RttManager.noticeDisconnected()
                result = parseRttResponse<Any>(jsonObject)
            }
        }
        return result
    }

    inline fun <reified T> parseRttResponse(data: JSONObject?): ProtocolResponse<T> {
        val result = ProtocolResponse<T>()
        // 数据格式不对，表示失败
        try {
            // A null data gives 600, but optInt gives 0 when a non-null object has no "code".
            result.code = data?.optInt("code") ?: 600
            if (result.isSuccess) {
                // The !! relies on a null data having produced code 600 above.
                if (data!!.optString("values").contains("key was get value failed", true)) {
                    result.code = 600
                    result.msg = "key was get value failed"
                } else {
                    val values = data.optString("values")
                    result.data = when (T::class) {
                        String::class -> values as T
                        // A non-numeric "values" throws here, which the catch below swallows,
                        // leaving the success code already set with no data.
                        Int::class -> values.toInt() as T
                        else -> JsonUtil.mGson.fromJson<T>(values, object : TypeToken<T>() {}.type)
                    }
                    result.msg = data.optString("msg")
                }
            } else {
                result.msg =
                    if (result.code == 600) "parseRttResponse fail: data is null" else data?.optString(
                        "msg"
                    ) ?: ""
            }
        } catch (e: Exception) {
        }
        return result
    }
    override suspend fun queryActivityRemind(): ProtocolResponse<*> {
        return querySystemStorage("sedentaryRemindEnable", object : TypeToken<Any>() {}.type)
    }
    override fun setBloodOxygenRemind(config: RemindConfig): ProtocolResponse<*> {
        var result: ProtocolResponse<*> = ProtocolResponse<Any?>()
        runBlocking {
            JsonUtil.build(
                JsonUtil.append2Json(
                    JsonUtil.build2Json("bloodOxygenLowestEnable", config.enable),
                    "bloodOxygenLowestLimit",
                    config.warningLimit
                )
            ).apply {
                val jsonObject = RttDataUtil.setRttSystemStorage(this)
                LogUtil.getInstance().logProtocolD("setBloodOxygenRemind result: $jsonObject")
                RttManager.noticeDisconnected()
                result = parseRttResponse<Any>(jsonObject)
            }
        }
        return result
    }
    override fun setBloodPressureRemind(
        sys: Int,
        dia: Int,
        highEnable: Int,
        lowEnable: Int
    ): ProtocolResponse<*> = runBlocking {
        var result: ProtocolResponse<*> = ProtocolResponse<Any?>()
        JSONArray().apply {
            // The array is sent in the order dia, highEnable, lowEnable, sys, then a trailing 0,
            // so that order must not change.
            arrayOf(dia, highEnable, lowEnable).forEach {
                put(it)
            }
            // 设置时，高压和收缩压的值约定， 低于100时通过8倍率方式，高于100时直接赋值
            if (sys < 100) {
                // For example, sys 90 is sent as 720, while sys 120 is sent as 120.
                put(sys * 8)
            } else {
                put(sys)
            }
            put(0)
        }.apply {
            val cmdData = JsonUtil.append2Json(
                JSONObject(),
                "setBloodPressureReminderSetting",
                this
            )
            val jsonObject = RttDataUtil.setRttSystemStorage(cmdData)
            LogUtil.getInstance().logProtocolD( "setBloodPressureRemind result: $jsonObject")
            RttManager.noticeDisconnected()
            result = parseRttResponse<Any>(jsonObject)
        }
        return@runBlocking result
    }

    override suspend fun queryBloodOxygenRemind(): ProtocolResponse<*> {
        return querySystemStorage("bloodOxygenLowestRemind", object : TypeToken<Any>() {}.type)
    }

    override suspend fun queryBloodPressureRemind(): ProtocolResponse<*> {
        return querySystemStorage("bloodPressureReminder", object : TypeToken<Any>() {}.type)
    }
}
