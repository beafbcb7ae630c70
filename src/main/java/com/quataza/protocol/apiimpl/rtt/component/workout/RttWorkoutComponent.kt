/*
 * Implements the workout part of the watch protocol as blocking calls. Each public method logs its
 * input, runs a coroutine under runBlocking, then logs and returns a ProtocolResponse. The
 * operator, report and real-time calls pass a response holder to suspending overloads of the same
 * names. getRecordList empties recordCache before it loads. The summary, detail, run, swim,
 * blood-oxygen and pace calls look up their record by ID in that map and answer 600 when it is
 * absent, so they depend on the map having been filled for that ID. The paged calls read rows for
 * the record's start-to-end span through RttTsdbUtil, each with a 10-second limit.
 */
package com.quataza.protocol.apiimpl.rtt.component.workout

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.workout.DeviceOperator
import com.quataza.protocol.api.component.workout.DeviceOperatorConfig
import com.quataza.protocol.api.component.workout.RecordDetail
import com.quataza.protocol.api.component.workout.RecordSummary
import com.quataza.protocol.api.component.workout.WorkoutBloodOxygenData
import com.quataza.protocol.api.component.workout.WorkoutComponent
import com.quataza.protocol.api.component.workout.WorkoutPace
import com.quataza.protocol.api.component.workout.WorkoutRealTimeData
import com.quataza.protocol.api.component.workout.WorkoutRecord
import com.quataza.protocol.api.component.workout.WorkoutRunData
import com.quataza.protocol.api.component.workout.WorkoutSwimData
import com.quataza.protocol.api.interfaces.MultiFileCallback
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.util.RttTsdbUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Response codes set in this class are 200 for success, 600 when the record is not cached or a
 * query does not succeed, and 602 for a null cache entry. 601 is set only on the placeholder for a
 * timed-out query and never reaches the caller.
 */
class RttWorkoutComponent : WorkoutComponent {
    companion object {
        const val sampleInterval30 = 30.0
        const val sampleInterval20 = 20.0
        const val sampleInterval10 = 10.0
        const val sampleInterval10Alt = 10.0
        const val sampleInterval30Alt = 30.0
    }

    override fun setDeviceOperator(
        operatorConfig: DeviceOperatorConfig
    ): ProtocolResponse<Int> {
        LogUtil.getInstance().logProtocolI("setDeviceOperator: $operatorConfig")

        // The Ref holder lets the suspending overload set or replace the response. The method
        // returns whatever element holds once runBlocking ends, which is the fresh empty response
        // if nothing was assigned.
        val response = Ref.ObjectRef<ProtocolResponse<Int>>().apply { element = ProtocolResponse() }
        // runBlocking holds the calling thread until the watch answers.
        runBlocking {
            setDeviceOperator(operatorConfig, response)
        }

        LogUtil.getInstance().logProtocolI("setDeviceOperator response: ${response.element}")
        return response.element
    }

    override fun setIsOpenWorkoutOperatorReport(enable: Int): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setIsOpenWorkoutOperatorReport: enable = $enable")

        // A star-projected type cannot be instantiated, so the holder typed ProtocolResponse<*>
        // starts with a ProtocolResponse<Any>.
        val response = Ref.ObjectRef<ProtocolResponse<*>>().apply { element = ProtocolResponse<Any>() }
        runBlocking {
            setIsOpenWorkoutOperatorReport(enable, response)
        }

        LogUtil.getInstance().logProtocolI("setIsOpenWorkoutOperatorReport response: ${response.element}")
        return response.element
    }

    override fun setWorkoutRealTimeData(
        realTimeData: WorkoutRealTimeData
    ): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setWorkoutRealTimeData: $realTimeData")

        val response = Ref.ObjectRef<ProtocolResponse<*>>().apply { element = ProtocolResponse<Any>() }
        runBlocking {
            setWorkoutRealTimeData(realTimeData, response)
        }

        LogUtil.getInstance().logProtocolI("setWorkoutRealTimeData response: ${response.element}")
        return response.element
    }

    /**
     * Blocks like the setters. The returned DeviceOperator is whatever queryDeviceOperatorState
     * left in the holder.
     */
    override fun getDeviceOperatorState(): ProtocolResponse<DeviceOperator> {
        LogUtil.getInstance().logProtocolI("getDeviceOperatorState: ")

        val response = Ref.ObjectRef<ProtocolResponse<DeviceOperator>>().apply { element = ProtocolResponse() }
        runBlocking {
            queryDeviceOperatorState(response)
        }

        LogUtil.getInstance().logProtocolI("getDeviceOperatorState response: ${response.element}")
        return response.element
    }

    override fun getRecordList(
        startSecond: Int, endSecond: Int
    ): ProtocolResponse<List<WorkoutRecord>> {
        LogUtil.getInstance()
            .logProtocolI("getRecordList: startSecond = $startSecond, endSecond = $endSecond")

        // The cache holds only the records from the latest list call. It is emptied first, so if
        // the fetch fails, later summary and detail calls get 600.
        recordCache.clear()

        // Unlike the setters, the response is passed directly, so loadRecordList can change its
        // fields but cannot replace the object returned here.
        val response: ProtocolResponse<List<WorkoutRecord>> = ProtocolResponse()
        runBlocking {
            loadRecordList(startSecond, endSecond, response)
        }

        LogUtil.getInstance().logProtocolI("getRecordList response: $response")
        return response
    }

    override fun getRecordSummary(recordId: Int): ProtocolResponse<RecordSummary> {
        LogUtil.getInstance().logProtocolI("getRecordSummary: recordId = $recordId, mRecordList = ${recordCache.size}")

        val response: ProtocolResponse<RecordSummary> = ProtocolResponse()
        // The summary is built only from cached data, with no device or store call. A missing ID
        // gives 600, which also happens before any getRecordList has run.
        if (recordCache.containsKey(recordId)) {
            recordCache[recordId]?.let {
                response.code = 200
                // Arguments are positional, so their order must match RecordSummary's constructor.
                // Each scalar uses optInt, so a missing or non-numeric field becomes 0 instead of
                // failing. The four array fields are read as JSON text, and absent keys default to
                // "[]", giving an empty IntArray. For example, a heartRateZoneTime of [60,120,30]
                // becomes an IntArray of 60, 120 and 30.
                response.data = RecordSummary(
                    it.optInt("recordId"),
                    it.optInt("workoutType"),
                    it.optInt("status"),
                    it.optInt("startTime"),
                    it.optInt("endTime"),
                    it.optInt("calorie"),
                    it.optInt("distance"),
                    it.optInt("step"),
                    it.optInt("totalTime"),
                    it.optInt("avgSpeed"),
                    it.optInt("hrABSMaxPeak"),
                    it.optInt("hrABSMinPeak"),
                    it.optInt("recoveryTime"),
                    it.optInt("sportsTime"),
                    it.optInt("activeTime"),
                    it.optInt("targetPercent"),
                    it.optInt("targetPercentType"),
                    it.optInt("target"),
                    it.optInt("temperature"),
                    it.optInt("weather"),
                    it.optInt("anaerobicSportsEffect"),
                    it.optInt("highestBloodOxygen"),
                    it.optInt("lowestBloodOxygen"),
                    it.optInt("swimType"),
                    it.optInt("swimPullTimes"),
                    it.optInt("swimPullRate"),
                    it.optInt("swimPoolLength"),
                    it.optInt("tripTimes"),
                    it.optInt("circleNumber"),
                    it.optInt("maxCadence"),
                    it.optInt("avgCadence"),
                    it.optInt("longestStreak"),
                    it.optInt("tripped"),
                    it.optInt("avgSkipSpeed"),
                    it.optInt("maxSwolf"),
                    it.optInt("avgPace"),
                    it.optInt("maxPace"),
                    it.optInt("avgStepFrequency"),
                    it.optInt("maxStepFrequency"),
                    it.optInt("avgStepLength"),
                    it.optInt("avgHeart"),
                    it.optInt("hasSection"),
                    it.optInt("aerobicSportsEffects"),
                    it.optInt("maxOxygen"),
                    it.optInt("oxygenlevel"),
                    it.optInt("avgSwolf"),
                    it.optInt("maxSpeed"),
                    JsonUtil.mGson.fromJson<IntArray>(it.optString("heartRateZoneTime", "[]"), object : TypeToken<IntArray?>() {}.type),
                    JsonUtil.mGson.fromJson<IntArray>(it.optString("paceZoneTime", "[]"), object : TypeToken<IntArray?>() {}.type),
                    JsonUtil.mGson.fromJson<IntArray>(it.optString("graphId", "[]"), object : TypeToken<IntArray?>() {}.type),
                    JsonUtil.mGson.fromJson<IntArray>(it.optString("detailsCount", "[]"), object : TypeToken<IntArray?>() {}.type)
                )
            } ?: run {
                // Reached only when the cache lookup itself yields null.
                response.code = 602
            }
        } else {
            response.code = 600
        }

        LogUtil.getInstance().logProtocolI("getRecordSummary response: $response")
        return response
    }

    override fun getRecordDetail(
        recordId: Int,
        index: Int
    ): ProtocolResponse<RecordDetail> {
        LogUtil.getInstance().logProtocolI("getRecordDetail: recordId = $recordId, index = $index")

        val response: ProtocolResponse<RecordDetail> = ProtocolResponse()
        // Detail pages are 30 wide, so index 0 starts at 0 and index 2 starts at 60. The same 30
        // is passed alongside the position to the query.
        val pos = index * 30
        runBlocking {
            if (!recordCache.containsKey(recordId)) {
                response.code = 600
                return@runBlocking
            }
            val sport = recordCache[recordId]
            if (sport == null) {
                response.code = 602
                return@runBlocking
            }
            // graphId says, column by column, which metric each value in a row holds. It is parsed
            // once and applied to every row below.
            var graphIds = JsonUtil.toIntArray(sport.optString("graphId"))

            var recordList = ArrayList<RecordDetail.Record>()

            // RttTsdbUtil.ensureInit runs before every time-series query in this class.
            RttTsdbUtil.ensureInit()

            // withTimeoutOrNull returns null after 10000 ms, and a 601 response replaces it.
            // Because that is not a success, the caller gets 600, the same as for any failed
            // query.
            val tsdbResponse = withTimeoutOrNull(10000) {
                RttTsdbUtil.queryTSDB("sports_graph", sport.optInt("startTime"), sport.optInt("endTime"), pos, 30)
            } ?: ProtocolResponse<Map<Int, String>?>().apply {
                code = 601
            }

            if (tsdbResponse.isSuccess) {
                // Each map value is one row, an int array in JSON text. The !! relies on a
                // successful response carrying non-null data.
                tsdbResponse.data!!.values.forEach {
                    val intArray = JsonUtil.toIntArray(it)

                    // Any metric that the graph IDs do not name stays 0.
                    val subRecord = RecordDetail.Record(0, 0, 0, 0, 0, 0)
                    for (i in graphIds.indices) {
                        // For example, graphIds [4, 0] with row [150, 32] gives heartRate 150 and
                        // speed 32. IDs 3 and 6 both write stepFrequency, so the later column wins
                        // if both appear. IDs outside 0 to 6 are ignored.
                        when (graphIds[i]) {
                            0 -> subRecord.speed = intArray[i]
                            1 -> subRecord.trashFrequency = intArray[i]
                            2 -> subRecord.swimEfficiency = intArray[i]
                            3 -> subRecord.stepFrequency = intArray[i]
                            4 -> subRecord.heartRate = intArray[i]
                            5 -> subRecord.jumpSpeed = intArray[i]
                            6 -> subRecord.stepFrequency = intArray[i]
                        }
                    }

                    recordList.add(subRecord)
                }

                response.code = 200
                // The detail echoes the requested index and record ID, with rows in the map's
                // iteration order.
                response.data = RecordDetail(index, recordId, recordList)
            } else {
                response.code = 600
            }
        }

        LogUtil.getInstance().logProtocolI("getRecordDetail response: $response")
        return response
    }

    override fun downloadRecordGpsFile(
        recordId: Int, callBack: MultiFileCallback
    ): Future<*> {
        LogUtil.getInstance().logProtocolI("downloadRecordGpsFile: recordId = $recordId")

        // The download runs on the IO dispatcher inside a task of its own executor
        val task = Callable {
            // runBlocking keeps the executor thread busy until downloadRecordGps returns on the IO
            // dispatcher, so the Future completes only after that call ends.
            runBlocking {
                withContext(Dispatchers.IO) {
                    downloadRecordGps(recordId, callBack)
                }
                // The task yields true once the download has been started, including when the
                // record is not cached.
                true
            }
        }
        // The same FutureTask is run by the executor and returned, so callers wait on or cancel
        // the very task that performs the download.
        val futureTask = object : FutureTask<Boolean>(task) {}
        // Each call gets a new single-thread executor. Calling shutdown right after execute still
        // lets the queued task run, and lets the thread end when the task finishes, so no pool
        // outlives the download.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute(futureTask)
        executor.shutdown()

        return futureTask
    }

    override fun getWorkoutRunData(
        recordId: Int, index: Int
    ): ProtocolResponse<WorkoutRunData> {
        LogUtil.getInstance().logProtocolI("getWorkoutRunData: recordId = $recordId, index = $index")

        val response: ProtocolResponse<WorkoutRunData> = ProtocolResponse()
        runBlocking {
            // Run sections come 10 per page, so index 3 starts at 30, with 10 passed as the count
            // argument.
            val pos = index * 10

            if (!recordCache.containsKey(recordId)) {
                response.code = 600
                return@runBlocking
            }
            val sport = recordCache[recordId]
            if (sport == null) {
                response.code = 602
                return@runBlocking
            }

            val runList: ArrayList<WorkoutRunData.WorkoutRun> = ArrayList<WorkoutRunData.WorkoutRun>()

            RttTsdbUtil.ensureInit()

            val tsdbResponse = withTimeoutOrNull(10000) { RttTsdbUtil.queryTSDB("sports_section_run", sport.optInt("startTime"), sport.optInt("endTime"), pos, 10, ) } ?: ProtocolResponse<Map<Int, String>?>().apply { code = 601 }

            if (tsdbResponse.isSuccess) {
                // The when compares fixed class literals, so every entry takes the same branch.
                // WorkoutRun is neither String nor Int, so that branch is the Gson one, decoding
                // each value string as JSON into a WorkoutRun.
                tsdbResponse.data!!.forEach { runList.add(when (WorkoutRunData.WorkoutRun::class) {
                    String::class -> it.value as WorkoutRunData.WorkoutRun
                    Int::class -> Integer.parseInt(it.value) as WorkoutRunData.WorkoutRun
                    else -> JsonUtil.mGson.fromJson(it.value, object: TypeToken<WorkoutRunData.WorkoutRun>() {}.type) }) }

                response.code = 200
                response.data = WorkoutRunData(index, recordId, runList)
            } else {
                // A timed-out query (601) also ends here as 600.
                response.code = 600
            }
        }

        LogUtil.getInstance().logProtocolI("getWorkoutRunData response: $response")
        return response
    }

    override fun getWorkoutSwimData(
        recordId: Int, index: Int
    ): ProtocolResponse<WorkoutSwimData> {
        LogUtil.getInstance().logProtocolI("getWorkoutSwimData: recordId = $recordId, index = $index")

        val response: ProtocolResponse<WorkoutSwimData> = ProtocolResponse()
        runBlocking {
            // Same flow as getWorkoutRunData against sports_section_swim, with 10 entries per
            // page, so index 1 starts at 10.
            val pos = index * 10

            if (!recordCache.containsKey(recordId)) {
                response.code = 600
                return@runBlocking
            }
            val sport = recordCache[recordId]
            if (sport == null) {
                response.code = 602
                return@runBlocking
            }

            val swimList: ArrayList<WorkoutSwimData.WorkoutSwim> = ArrayList<WorkoutSwimData.WorkoutSwim>()

            RttTsdbUtil.ensureInit()

            val tsdbResponse = withTimeoutOrNull(10000) { RttTsdbUtil.queryTSDB("sports_section_swim", sport.optInt("startTime"), sport.optInt("endTime"), pos, 10, ) } ?: ProtocolResponse<Map<Int, String>?>().apply { code = 601 }

            if (tsdbResponse.isSuccess) {
                // As in the run data, WorkoutSwim is neither String nor Int, so each value is
                // decoded by Gson.
                tsdbResponse.data!!.forEach { swimList.add(when (WorkoutSwimData.WorkoutSwim::class) {
                    String::class -> it.value as WorkoutSwimData.WorkoutSwim
                    Int::class -> Integer.parseInt(it.value) as WorkoutSwimData.WorkoutSwim
                    else -> JsonUtil.mGson.fromJson(it.value, object: TypeToken<WorkoutSwimData.WorkoutSwim>() {}.type) }) }

                response.code = 200
                response.data = WorkoutSwimData(index, recordId, swimList)
            } else {
                response.code = 600
            }
        }

        LogUtil.getInstance().logProtocolI("getWorkoutSwimData response: $response")
        return response
    }

    override fun getWorkoutBloodOxygen(
        recordId: Int, index: Int
    ): ProtocolResponse<WorkoutBloodOxygenData> {
        LogUtil.getInstance().logProtocolI("getWorkoutBloodOxygen: recordId = $recordId, index = $index")

        val response: ProtocolResponse<WorkoutBloodOxygenData> = ProtocolResponse()
        runBlocking {
            // Blood-oxygen pages are 30 wide, so index 1 starts at 30, and 30 is passed with it.
            val pos = index * 30

            if (!recordCache.containsKey(recordId)) {
                response.code = 600
                return@runBlocking
            }
            val sport = recordCache[recordId]
            if (sport == null) {
                response.code = 602
                return@runBlocking
            }

            val spo2List: ArrayList<WorkoutBloodOxygenData.WorkoutBloodOxygen> = ArrayList<WorkoutBloodOxygenData.WorkoutBloodOxygen>()
            RttTsdbUtil.ensureInit()
            val tsdbResponse = withTimeoutOrNull(10000) { RttTsdbUtil.queryTSDB("sports_spo2", sport.optInt("startTime"), sport.optInt("endTime"), pos, 30, ) } ?: ProtocolResponse<Map<Int, String>?>().apply { code = 601 }
            if (tsdbResponse.isSuccess) {
                // WorkoutBloodOxygen is neither String nor Int, so the Gson branch decodes every
                // entry.
                tsdbResponse.data!!.forEach { spo2List.add(when (WorkoutBloodOxygenData.WorkoutBloodOxygen::class) {
                    String::class -> it.value as WorkoutBloodOxygenData.WorkoutBloodOxygen
                    Int::class -> Integer.parseInt(it.value) as WorkoutBloodOxygenData.WorkoutBloodOxygen
                    else -> JsonUtil.mGson.fromJson(it.value, object: TypeToken<WorkoutBloodOxygenData.WorkoutBloodOxygen>() {}.type) }) }

                response.code = 200
                response.data = WorkoutBloodOxygenData(index, recordId, spo2List)
            } else {
                // Covers both query failure and the 10-second timeout.
                response.code = 600
            }
        }

        LogUtil.getInstance().logProtocolI("getWorkoutBloodOxygen response: $response")
        return response
    }

    override fun getWorkoutPace(recordId: Int, index: Int): ProtocolResponse<WorkoutPace> {
        LogUtil.getInstance().logProtocolI("getWorkoutPace: recordId = $recordId, index = $index")

        val response: ProtocolResponse<WorkoutPace> = ProtocolResponse()
        runBlocking {
            // Pace pages are 20 wide, so index 2 starts at 40, and 20 is passed with it to the
            // sports_pace query.
            val pos = index * 20

            if (!recordCache.containsKey(recordId)) {
                response.code = 600
                return@runBlocking
            }
            val sport = recordCache[recordId]
            if (sport == null) {
                response.code = 602
                return@runBlocking
            }

            val paceList: ArrayList<WorkoutPace.Pace> = ArrayList<WorkoutPace.Pace>()

            RttTsdbUtil.ensureInit()

            val tsdbResponse = withTimeoutOrNull(10000) { RttTsdbUtil.queryTSDB("sports_pace", sport.optInt("startTime"), sport.optInt("endTime"), pos, 20, ) } ?: ProtocolResponse<Map<Int, String>?>().apply { code = 601 }

            if (tsdbResponse.isSuccess) {
                // WorkoutPace.Pace is neither String nor Int, so every entry goes through Gson.
                tsdbResponse.data!!.forEach { paceList.add(when (WorkoutPace.Pace::class) {
                    String::class -> it.value as WorkoutPace.Pace
                    Int::class -> Integer.parseInt(it.value) as WorkoutPace.Pace
                    else -> JsonUtil.mGson.fromJson(it.value, object: TypeToken<WorkoutPace.Pace>() {}.type) }) }

                response.code = 200
                response.data = WorkoutPace(index, recordId, paceList)
            } else {
                // Covers both a failed query and a timed-out one.
                response.code = 600
            }
        }

        LogUtil.getInstance().logProtocolI("getWorkoutPace response: $response")
        return response
    }

    /**
     * Record ID -> Sports Info (JsonObject format)
     */
    internal val recordCache = mutableMapOf<Int, JSONObject>()
}
