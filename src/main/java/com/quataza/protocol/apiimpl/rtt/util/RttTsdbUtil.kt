/*
 * Wraps the callback-based Tsdb queries for time-series records in suspend functions that return a
 * ProtocolResponse. Each query builds a file path from systemDataPath plus a module id. It then
 * suspends until a Tsdb callback fires and resumes with a response whose code is 200 on success or
 * 600 on failure. When no callback arrives within 10 seconds, the code is 601. One shared instance
 * is held by Helper and reached through getInstance, instance and the prepare-style companion
 * functions. The two queryTSDB overloads decode each record's "d" field as an Int, a String or a
 * Gson-parsed T, keyed by the record's "ts".
 */
package com.quataza.protocol.apiimpl.rtt.util

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.api.Tsdb
import com.lanritro.persimwear.common.WearCallbackHelper
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import org.json.JSONObject

/**
 * The private constructor leaves Helper.getInstance as the only place an instance is created, so
 * every caller works with one shared object.
 */
class RttTsdbUtil private constructor() {


    companion object {
        fun getInstance() = Helper.getInstance()

        // Callers reach it as RttTsdbUtil.instance as well.
        @get:JvmName("instance")
        val instance: RttTsdbUtil
            get() = Helper.getInstance()

        /*
         * The component code calls a static step before each TSDB query, under five names: prepare, initialize,
         * ensureInit, prepareDataPath, ensureDataPath. None exists in static form; the only set-up a query needs is
         * the instance.
         */
        fun prepare(): RttTsdbUtil = Helper.getInstance()

        /**
         * Like the three functions after it, this returns the same shared instance as prepare and
         * does nothing else.
         */
        fun initialize() = prepare()

        fun ensureInit() = prepare()

        fun prepareDataPath() = prepare()

        fun ensureDataPath() = prepare()

        /**
         * The static form of the paged query, for records whose "d" is read as text.
         */
        suspend fun queryTSDB(moduleId: String, startTime: Int?, endTime: Int?, from: Int, querySize: Int): ProtocolResponse<Map<Int, String>> =
            Helper.getInstance().queryTSDB<String>(moduleId, startTime, endTime, from, querySize)
        /**
         * Each query joins this prefix directly to a module id, so heartRateHighest reads the file
         * "/data/share/system/heartRate_highest"; the prefix must keep its trailing slash for that
         * join to form a path.
         */
        const val systemDataPath = "/data/share/system/"


        //状态类和健康类数据
        const val heartRateHighest = "heartRate_highest" //最高心率
        const val heartRateLowest = "heartRate_lowest" //最低心率
        const val activityMotion = "activity_motion" //运动状态
        const val activityStrength = "activity_strength " //强度
        const val activityDuration = "activity_duration" //时长
        const val activityHeartRate = "activity_heartRate" //心率
        const val activitySpo2 = "activity_spo2" //血氧
        const val activityStress = "activity_stress" //压力
        const val activityStatus = "activity_status" //工作状态
        const val activitySleep = "activity_sleep" //睡眠
        //运动记录
        const val sportsRecord = "sports_record" //运动记录文件
        //运动血氧
        const val sportsSpo2 = "sports_spo2"//运动血氧
        const val sportsPace = "sports_pace"//配速
        const val sportsSectionRun = "sports_section_run" //分段运动数据
        const val sportsSectionSwim = "sports_section_swim"//分段游泳数据
        const val sportsGraph = "sports_graph" //自定义图表

    }

    /**
     * Holds the one RttTsdbUtil behind a lateinit field that stays uninitialized until the first
     * getInstance call.
     */
    object Helper {
        private lateinit var instance: RttTsdbUtil
        fun getInstance(): RttTsdbUtil {
            // The first test skips the lock once the instance exists. The second test, inside
            // synchronized, stops two threads that both saw it uninitialized from each creating an
            // instance.
            if (!this::instance.isInitialized) {
                synchronized(this) {
                    if (!this::instance.isInitialized) {
                        instance = RttTsdbUtil()
                    }
                }
            }
            return instance
        }
    }

    /**
     * 同步查询TSDB总数量
     */
    suspend fun queryTSDBCount(
        moduleId: String,
        startTime: Int,
        endTime: Int
    ): ProtocolResponse<Int> {
        // The wait is 10000 ms. On expiry, withTimeoutOrNull cancels the suspended block and
        // yields null, which the elvis below turns into a response with code 601.
        return withTimeoutOrNull(10000) {
            suspendCancellableCoroutine { continuation ->
                Tsdb.queryCount(systemDataPath + moduleId, startTime.toLong(), endTime.toLong())
                    .then { data ->
                        LogUtil.getInstance().logProtocolD(data.toString())
                        val result = ProtocolResponse<Int>()
                        result.code = data.optInt("code")
                        result.msg = data.optString("msg")
                        // A payload without "values" still copies its code and msg but leaves data
                        // null, so callers must check data as well as code.
                        val values = data.optJSONObject("values")
                        result.data = values?.optInt("count")
                        continuation.resume(result)
                    }
                    .error { data ->
                        LogUtil.getInstance().logProtocolD(data.toString())
                        // The error branch never sets data. A payload lacking "code" gives 0,
                        // because optInt falls back to 0.
                        val result = ProtocolResponse<Int>()
                        result.code = data.optInt("code")
                        result.msg = data.optString("msg")
                        continuation.resume(result)
                    }
            }
        } ?: ProtocolResponse<Int>().apply {
            code = 601
        }
    }

    /**
     * 同步查询TSDB
     */
    suspend inline fun <reified T : Any> queryTSDB(
        moduleId: String,
        startTime: Int,
        endTime: Int
    ): ProtocolResponse<Map<Int, T>> {
        // This overload always asks Tsdb for the range with from 0 and size -1; the paged overload
        // below passes the caller's values in those two positions.
        return withTimeoutOrNull(10000) {
            suspendCancellableCoroutine { con ->
                Tsdb.query(systemDataPath + moduleId,
                    startTime.toLong(),
                    endTime.toLong(),
                    0,
                    -1,
                    object : WearCallbackHelper.WearCallback {
                        // Only "onSuccess" and "onFailed" resume the continuation. Any other
                        // method name is ignored, and the caller waits until the timeout returns
                        // 601.
                        override fun onEvent(className: String?, method: String?, data: JSONObject?): Boolean {
                            when (method) {
                                "onSuccess" -> {
                                    val records = data?.optJSONObject("values")?.optJSONArray("records")
                                    val result = mutableMapOf<Int, T>()
                                    // A missing or empty records array skips the loop, so the
                                    // response is still code 200, but with an empty map.
                                    if (records?.length() ?: 0 > 0) {
                                        records?.length()?.let {
                                            for (index in 0 until it) {
                                                val jsonObj = records[index]
                                                // Each element is re-parsed from its text, so record
                                                // is a JSONObject whatever type the array handed
                                                // back.
                                                val record = JSONObject(jsonObj.toString())
                                                // T::class can be read at runtime only because the
                                                // function is inline with a reified T. The same
                                                // makes TypeToken<T> carry the full type, generic
                                                // arguments included, for Gson.
                                                when (T::class) {
                                                    Int::class -> {
                                                        // Keys come from optInt("ts"), so a record without
                                                        // "ts" lands under 0, and records sharing a ts keep
                                                        // only the last one. For Int, "d" must hold decimal
                                                        // integer text: {"ts":120,"d":"72"} becomes 120 to
                                                        // 72.
                                                        result[record.optInt("ts")] = record.optString("d")
                                                            .toInt() as T
                                                    }
                                                    // For String, "d" is stored as read; a missing "d"
                                                    // becomes an empty string through optString.
                                                    String::class ->
                                                        result[record.optInt("ts")] = record.optString("d") as T
                                                    else -> result[record.optInt("ts")] =
                                                        JsonUtil.mGson.fromJson(
                                                            record.optString("d"),
                                                            object : TypeToken<T>() {}.type
                                                        )
                                                }

                                            }
                                        }
                                    }
                                    LogUtil.getInstance()
                                        .logProtocolD("queryTSDB $moduleId success $startTime $endTime ${result.size} = $result")
                                    // A success response always gets code 200 here; the Tsdb
                                    // payload's own code is not read on this path.
                                    val response = ProtocolResponse<Map<Int, T>>()
                                    response.code = 200
                                    response.data = result
                                    con.resume(response)
                                }
                                "onFailed" -> {
                                    LogUtil.getInstance()
                                        .logProtocolI("queryTSDB $moduleId fail $startTime $endTime = $data")
                                    val response = ProtocolResponse<Map<Int, T>>()
                                    // The message is matched ignoring case, so code 500 with "TSDB
                                    // File Was Not Found" becomes a success with an empty map. A
                                    // module with no file yet therefore reads as having no
                                    // records.
                                    if (data?.optInt("code") == 500 && data.optString("msg")
                                            .equals("tsdb file was NOT found", true)
                                    ) {
                                        response.code = 200
                                        response.data = mutableMapOf()
                                    } else {
                                        // Every other failure, including a null data object, maps
                                        // to 600 with data left null.
                                        response.code = 600
                                    }
                                    con.resume(response)
                                }
                            }
                            return false
                        }
                    })
            }
        } ?: ProtocolResponse<Map<Int, T>>().apply {
            // 601 marks the timeout case only, which keeps it apart from the 600 reported by a
            // Tsdb failure callback.
            code = 601
        }
    }

    /**
     * 同步查询TSDB
     */
    suspend inline fun <reified T : Any> queryTSDB(
        moduleId: String,
        startTime: Int?,
        endTime: Int?,
        from: Int,
        querySize: Int
    ): ProtocolResponse<Map<Int, T>> {
        // This is the paged form. from and querySize go straight to Tsdb, and a null startTime or
        // endTime is passed as a null Long instead of a number.
        return withTimeoutOrNull(10000) {
            suspendCancellableCoroutine { con ->
                Tsdb.query(systemDataPath + moduleId,
                    startTime?.toLong(),
                    endTime?.toLong(),
                    from,
                    querySize,
                    object : WearCallbackHelper.WearCallback {
                        override fun onEvent(className: String?, method: String?, data: JSONObject?): Boolean {
                            when (method) {
                                "onSuccess" -> {
                                    // Record decoding, key handling and the mapping of the "not
                                    // found" failure to an empty success match the three-argument
                                    // overload above.
                                    val records = data?.optJSONObject("values")?.optJSONArray("records")
                                    val result = mutableMapOf<Int, T>()
                                    if (records?.length() ?: 0 > 0) {
                                        records?.length()?.let {
                                            for (index in 0 until it) {
                                                val jsonObj = records[index]
                                                val record = JSONObject(jsonObj.toString())
                                                when (T::class) {
                                                    Int::class -> {
                                                        // As above, the Int case needs "d" to be decimal
                                                        // integer text.
                                                        result[record.optInt("ts")] = record.optString("d")
                                                            .toInt() as T
                                                    }
                                                    String::class ->
                                                        result[record.optInt("ts")] = record.optString("d") as T
                                                    else -> result[record.optInt("ts")] =
                                                        JsonUtil.mGson.fromJson(
                                                            record.optString("d"),
                                                            object : TypeToken<T>() {}.type
                                                        )
                                                }

                                            }
                                        }
                                    }
                                    LogUtil.getInstance()
                                        .logProtocolD("queryTSDB $moduleId success $startTime $endTime ${result.size} = $result")
                                    val response = ProtocolResponse<Map<Int, T>>()
                                    response.code = 200
                                    response.data = result
                                    con.resume(response)
                                }
                                "onFailed" -> {
                                    LogUtil.getInstance()
                                        .logProtocolI("queryTSDB $moduleId fail $startTime $endTime = $data")
                                    val response = ProtocolResponse<Map<Int, T>>()
                                    // The Tsdb code is compared before the message, so a 500 with
                                    // any other message still ends as 600.
                                    if (data?.optInt("code") == 500 && data.optString("msg")
                                            .equals("tsdb file was NOT found", true)
                                    ) {
                                        response.code = 200
                                        response.data = mutableMapOf()
                                    } else {
                                        response.code = 600
                                    }
                                    con.resume(response)
                                }
                            }
                            return false
                        }
                    })
            }
        } ?: ProtocolResponse<Map<Int, T>>().apply {
            // Timeouts report 601 here as in the other queries, whatever from and querySize were.
            code = 601
        }
    }
}
