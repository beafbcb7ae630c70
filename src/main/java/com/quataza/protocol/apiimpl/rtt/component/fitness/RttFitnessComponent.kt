/*
 * Implements FitnessComponent on top of Tsdb time-series files and RttDataUtil system storage,
 * wrapping each call in runBlocking so that it returns a ProtocolResponse synchronously. The paged
 * reads need a fixed call order. A *FrameIndex call queries a time range, stores that range and
 * returns a frame count, and the matching get*Frame call then reads one page by index from the
 * stored range. Motion data differs: getMotionFrameIndex builds every frame at once and caches it
 * in motionFrames, and getMotionFrame only reads that cache. Setters build a JSON command, write
 * it to system storage, call RttManager.noticeDisconnected and decode the reply with
 * parseRttResponse.
 */
package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.fitness.DailyHeartRate
import com.quataza.protocol.api.component.fitness.FitnessComponent
import com.quataza.protocol.api.component.fitness.MotionFrame
import com.quataza.protocol.api.component.fitness.MotionFrame.Motion
import com.quataza.protocol.api.component.fitness.MotionGoal
import com.quataza.protocol.api.component.fitness.MotionSummary
import com.quataza.protocol.api.component.fitness.PaceZoneConfig
import com.quataza.protocol.api.component.fitness.RemindConfig
import com.quataza.protocol.api.component.fitness.SciSleepFrame
import com.quataza.protocol.api.component.fitness.StateFrame
import com.quataza.protocol.api.component.fitness.StatusFrame
import com.quataza.protocol.api.component.fitness.UserPhysicalInfo
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.protocol.apiimpl.rtt.util.RttTsdbUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.api.Tsdb
import com.lanritro.persimwear.common.WearCallbackHelper
import java.lang.ref.WeakReference
import java.util.Calendar
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject

class RttFitnessComponent : FitnessComponent {

    /**
     * Range saved by getStatusFrameIndex and read by getStatusFrame; it stays 0..0 until the index
     * call runs.
     */
    private var statusStartSecond = WeakReference(0)
    private var statusEndSecond = WeakReference(0)
    /**
     * statusRangeHold keeps strong references to the same boxed Integers that the two
     * WeakReferences point at, so those referents stay reachable while the range is in use; the
     * state and sleep pairs below follow the same pattern.
     */
    private var statusRangeHold: List<Int> = listOf(0, 0)

    private var stateStartSecond = WeakReference(0)
    private var stateEndSecond = WeakReference(0)
    private var stateRangeHold: List<Int> = listOf(0, 0)

    private var sleepStartSecond = WeakReference(0)
    private var sleepEndSecond = WeakReference(0)
    private var sleepRangeHold: List<Int> = listOf(0, 0)

    /**
     * Frames built by the last getMotionFrameIndex call that found data, keyed 0..n-1 in the same
     * order as their frameIndex; null until then.
     */
    private var motionFrames: Map<Int, MotionFrame>? = null

    /**
     * Blocks the calling thread until the suspend query finishes.
     */
    override fun getAverageAndLimitHeartRate(): ProtocolResponse<DailyHeartRate> {
        LogUtil.getInstance().logProtocolI("getAverageAndLimitHeartRate: ")
        return runBlocking { queryAverageAndLimitHeartRate() }.apply {
            LogUtil.getInstance().logProtocolI("getAverageAndLimitHeartRate response: $this")
        }
    }

    /**
     * Reads only the cache from getMotionFrameIndex and does no query of its own, so it must be
     * called after that method; an unknown index or an empty cache yields code 602 with no data.
     */
    override fun getMotionFrame(index: Int): ProtocolResponse<MotionFrame> {
        LogUtil.getInstance().logProtocolI("getMotionFrame: index = $index")
        val response = ProtocolResponse<MotionFrame>()

        if (motionFrames?.containsKey(index) == true) {
            response.code = 200
            response.data = motionFrames?.get(index)
        } else {
            response.code = 602
        }

        LogUtil.getInstance().logProtocolI("getMotionFrame response: $response")
        return response
    }

    /**
     * Checks the motion status first and returns its code on failure, then queries activity,
     * heart-rate and blood-oxygen data for the range and merges all three by minute offset from
     * startSecond rounded down to the minute.
     */
    override fun getMotionFrameIndex(startSecond: Int, endSecond: Int): ProtocolResponse<Int> {
        LogUtil.getInstance().logProtocolI("getMotionFrameIndex: startSecond = $startSecond, endSecond = $endSecond")
        val responseStatus = runBlocking { queryMotionFrameStatus() }
        if (!responseStatus.isSuccess()) {
            val response = ProtocolResponse<Int>()
            response.code = responseStatus.code
            LogUtil.getInstance().logProtocolI("getMotionFrameIndex response: $response")
            return response
        }
        // The three results are destructured in the order activity, heart rate, blood oxygen.
        val (responseAct, responseHr, responseBo) = runBlocking { queryMotionFrameData(startSecond, endSecond) }

        // Each cache maps a minute offset from startTime to one value; a minute with no data in a
        // cache later reads as 0.
        val stepCache = linkedMapOf<Int, Int>()
        val calorieCache = linkedMapOf<Int, Int>()
        val distanceCache = linkedMapOf<Int, Int>()
        val hrCache = linkedMapOf<Int, Int>()
        val boCache = linkedMapOf<Int, Int>()

        // Integer division floors the start to whole minutes, e.g. startSecond 3630 gives
        // startTime 3600.
        val startTime = startSecond / 60 * 60
        val actData = responseAct.data

        if (actData != null) {
            actData.values.forEach {
                val data = JSONObject(it)
                // sT is moved back one minute and floored, e.g. sT 3780 gives frameTime 3720; with
                // startTime 3600 that gives offsetIndex 2, so element 0 of each list lands on
                // minute 2.
                val frameTime = (data.optInt("sT") - 60) / 60 * 60
                // sL, cL and dL are JSON arrays with one value per minute; the calorie and
                // distance arrays are indexed with the step array's positions, so they must be at
                // least as long as the step array or indexing throws.
                val stepList = JsonUtil.mGson.fromJson<Array<Int>>(data.optString("sL"), object : TypeToken<Array<Int>>() {}.type)
                val calorieList = JsonUtil.mGson.fromJson<Array<Int>>(data.optString("cL"), object : TypeToken<Array<Int>>() {}.type)
                val distanceList = JsonUtil.mGson.fromJson<Array<Int>>(data.optString("dL"), object : TypeToken<Array<Int>>() {}.type)
                val offsetIndex = (frameTime - startTime) / 60
                LogUtil.getInstance().logProtocolD("getMotionFrameIndex frame data: step=${stepList.sum()}, calorie=${calorieList.sum()}, distance=${distanceList.sum()}, $data")
                // Only positive values are stored, and a later record for the same minute
                // overwrites an earlier one; the duplicate is only logged.
                stepList.forEachIndexed { index, value ->
                    val finalIndex = index + offsetIndex
                    // Minutes that fall before startTime are dropped.
                    if (finalIndex >= 0) {
                        if (value > 0) {
                            if (stepCache.containsKey(offsetIndex + index)) {
                                LogUtil.getInstance().logProtocolE("getMotionFrameIndexE step repeat: ${finalIndex - offsetIndex} in $stepList")
                            }
                            stepCache[finalIndex] = value
                        }
                        if (calorieList[index] > 0) {
                            if (calorieCache.containsKey(offsetIndex + index)) {
                                LogUtil.getInstance().logProtocolE("getMotionFrameIndexE calorie repeat: ${finalIndex - offsetIndex} in $calorieList")
                            }
                            calorieCache[finalIndex] = calorieList[index]
                        }
                        if (distanceList[index] > 0) {
                            if (distanceCache.containsKey(offsetIndex + index)) {
                                LogUtil.getInstance().logProtocolE("getMotionFrameIndexE distance repeat: ${finalIndex - offsetIndex} in $distanceList")
                            }
                            distanceCache[finalIndex] = distanceList[index]
                        }
                    }
                }
            }
        }
        // For heart rate, a duplicate minute keeps the larger value: an existing reading is
        // replaced unless it is greater than the new one.
        responseHr.data?.forEach { (timestamp, value) ->
            val offsetIndex = (timestamp - startTime) / 60
            if (offsetIndex >= 0) {
                if (hrCache.containsKey(offsetIndex) && hrCache[offsetIndex]!! > value) {
                    // 异常数据过滤
                } else {
                    hrCache[offsetIndex] = value
                }
            }
        }
        // For blood oxygen, a later reading for the same minute simply replaces the earlier one.
        responseBo.data?.forEach { (timestamp, value) ->
            val offsetIndex = (timestamp - startTime) / 60
            if (offsetIndex >= 0) {
                boCache[offsetIndex] = value
            }
        }

        // The union of every minute that has any value decides which minutes become Motion
        // entries.
        val indexSet = mutableSetOf<Int>()
        indexSet.addAll(stepCache.keys)
        indexSet.addAll(calorieCache.keys)
        indexSet.addAll(distanceCache.keys)
        indexSet.addAll(hrCache.keys)
        indexSet.addAll(boCache.keys)

        // With no data at all the method returns 0 frames and leaves motionFrames as it was.
        if (indexSet.isEmpty()) {
            val response = ProtocolResponse<Int>()
            response.code = responseStatus.code
            response.data = Integer.valueOf(0)
            LogUtil.getInstance().logProtocolI("getMotionFrameIndex response: $response")
            return response
        }

        // Sorted minute offsets are cut into frames of at most 10 entries; e.g. 23 minutes give
        // frames of 10, 10 and 3, and the gaps between minutes are kept.
        var frameIndex = 0
        val indexList = indexSet.sorted()
        val cacheMotionFrames = linkedMapOf<Int, MotionFrame>()
        val motionFrame = arrayListOf<Motion>()
        // frameStartTime and frameStartIndex are reset each time a new frame starts, that is, when
        // motionFrame is empty.
        var frameStartTime = -1
        var frameStartIndex = -1
        indexList.forEachIndexed { index, i ->
            if (motionFrame.isEmpty()) {
                frameStartTime = startTime + i * 60
                frameStartIndex = i
            }
            // Each Motion holds its minute relative to the frame's first minute, so minutes [4, 5,
            // 9] give offsets 0, 1, 5 with frameStartTime = startTime + 240.
            motionFrame.add(Motion(i - frameStartIndex, stepCache[i] ?: 0, calorieCache[i] ?: 0, distanceCache[i] ?: 0, hrCache[i] ?: 0, boCache[i] ?: 0))

            // 长度达到10 或者 是最后一条数据
            if (motionFrame.size >= 10 || i == indexList.last()) {
                // The entries are copied into a new list because motionFrame is cleared and reused
                // for the next frame.
                cacheMotionFrames[cacheMotionFrames.size] = MotionFrame(frameIndex++, frameStartTime, arrayListOf()).also { frame ->
                    frame.motionList.addAll(motionFrame)
                }
                motionFrame.clear()
            }
        }

        // Replaces the whole previous cache, so frame indexes from an earlier call no longer
        // apply.
        this.motionFrames = cacheMotionFrames

        return ProtocolResponse<Int>().apply {
            code = responseStatus.code
            data = motionFrames?.size
            LogUtil.getInstance().logProtocolI("getMotionFrameIndex response: $this")
        }
    }

    /**
     * Combines the latest heart-rate entry and today's activity targets; the response code is 200
     * whether or not either query returned data.
     */
    override fun getMotionSummaryData(): ProtocolResponse<MotionSummary> {
        LogUtil.getInstance().logProtocolI("getMotionSummaryData: ")
        // Current time in epoch seconds; Calendar below gives local midnight of today, also in
        // seconds.
        val currentTime = (System.currentTimeMillis()/1000).toInt()
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val todayStartTime = (calendar.timeInMillis/1000).toInt()
        val (responseHr, responseAct) = runBlocking { queryMotionSummary(currentTime, todayStartTime) }
        val motionSummary = MotionSummary(0, 0, 0, 0, 0)

        // The first key in the returned map's key order is taken as the heart-rate timestamp; with
        // an empty map the fields stay 0.
        responseHr.data?.let { data ->
            data.keys.toMutableList().also { list ->
                if (list.size > 0) {
                    motionSummary.heartRateTime = list[0]
                    motionSummary.heartRate = data[list[0]] ?:0
                }
            }
        }

        // target.steps, target.calorie and target.distance are read as plain keys of the JSON
        // string; a missing key reads as 0.
        responseAct.data?.let {
            val data = JSONObject(it)
            motionSummary.step = data.optInt("target.steps")
            motionSummary.calorie = data.optInt("target.calorie")
            motionSummary.distance = data.optInt("target.distance")
        }

        return ProtocolResponse<MotionSummary>().apply {
            code = 200
            data = motionSummary
        }.apply {
            LogUtil.getInstance().logProtocolI("getMotionSummaryData response: $this")
        }
    }

    /**
     * Reads one page of sleep records for the range stored by getSciSleepFrameIndex.
     */
    override fun getSciSleepFrame(index: Int): ProtocolResponse<SciSleepFrame> {
        LogUtil.getInstance().logProtocolI("getSciSleepFrame: index = $index")
        val response = ProtocolResponse<SciSleepFrame>()
        // The page offset is in records, e.g. index 2 with 5 records per page starts at record 10.
        val frameIndex = index * SLEEP_FRAME_SECONDS.toInt()
        runBlocking {
            val act = arrayListOf<SciSleepFrame.SciSleep>()
            RttTsdbUtil.prepare()
            // A query that takes longer than 10 s produces a result with code 601, and any
            // non-success result gives this method code 600.
            val result = withTimeoutOrNull(10 * 1000L) {
                RttTsdbUtil.queryTSDB("activity_sleep", sleepStartSecond.get(), sleepEndSecond.get(), frameIndex, SLEEP_FRAME_SECONDS.toInt())
            } ?: ProtocolResponse<Map<Int, String>>().also {
                it.code = 601
            }
            if (result.isSuccess()) {
                // Each record value is a JSON string; fields missing from it read as 0.
                result.data!!.values.forEach {
                    JSONObject(it).apply {
                        val stateList = optJSONArray("states")
                        val sleepStateList = arrayListOf<SciSleepFrame.SciSleep.SleepState>()
                        if (stateList != null && stateList.length() > 0) {
                            for (i in 0 until stateList.length()) {
                                val stateData = JSONObject(stateList.get(i).toString())
                                // The first state takes its timestamp from the record's
                                // enter_sleep_stamp, because optInt here runs on the outer record
                                // object; later states use their own timestamp field.
                                sleepStateList.add(SciSleepFrame.SciSleep.SleepState(if (i == 0) optInt("enter_sleep_stamp") else stateData.optInt("timestamp"), stateData.optInt("value")))
                            }
                        }
                        act.add(
                            SciSleepFrame.SciSleep(
                                optInt("type"), optInt("awake"), optInt("eye_move"), optInt("light_sleep"), optInt("deep_sleep"), optInt("score"), optInt("grade"), optInt("enter_sleep_stamp"), optInt("exit_sleep_stamp"), optInt("times"), sleepStateList
                            )
                        )
                    }
                }

                response.code = 200
                response.data = SciSleepFrame(index, act)
            } else {
                response.code = 600
            }
        }
        LogUtil.getInstance().logProtocolI("getSciSleepFrame response: $response")
        return response
    }

    /**
     * The queried record count becomes a page count, e.g. 12 records / 5.0 = 2.4, which rounds up
     * to 3 pages.
     */
    override fun getSciSleepFrameIndex(startSecond: Int, endSecond: Int): ProtocolResponse<Int> {
        LogUtil.getInstance().logProtocolI("getSciSleepFrameIndex: startSecond = $startSecond, endSecond = $endSecond")
        val response = runBlocking { querySciSleepFrameIndex(startSecond, endSecond) }.apply {
            if (isSuccess()) {
                data = Math.ceil((data!!/SLEEP_FRAME_SECONDS)).toInt()
            }
        }
        // The range is stored even when the query fails, so later getSciSleepFrame calls use it
        // either way.
        sleepRangeHold = listOf(startSecond, endSecond)
        sleepStartSecond = WeakReference(sleepRangeHold[0])
        sleepEndSecond = WeakReference(sleepRangeHold[1])
        LogUtil.getInstance().logProtocolI("getSciSleepFrameIndex response: $response")
        return response
    }

    /**
     * Reads one page of activity_strength records for the range stored by getStateFrameIndex, 10
     * records per page.
     */
    override fun getStateFrame(index: Int): ProtocolResponse<StateFrame> {
        LogUtil.getInstance().logProtocolI("getStateFrame: index = $index")
        val response = ProtocolResponse<StateFrame>()
        val frameIndex = index * STATE_FRAME_SECONDS.toInt()
        runBlocking {
            val act = arrayListOf<StateFrame.State>()
            RttTsdbUtil.prepare()
            // On a timeout of 10 s the result carries code 601, and a failed result makes the
            // response code 600.
            val result = withTimeoutOrNull(10 * 1000L) {
                RttTsdbUtil.queryTSDB("activity_strength", stateStartSecond.get(), stateEndSecond.get(), frameIndex, STATE_FRAME_SECONDS.toInt())
            } ?: ProtocolResponse<Map<Int, String>>().also {
                it.code = 601
            }
            if (result.isSuccess()) {
                result.data!!.values.forEach {
                    // JSON 转换：String 和 Int 直接转换，其余交给 Gson
                    val beanClass = StateFrame.State::class
                    // beanClass is fixed to StateFrame.State, so each record is parsed by Gson
                    // through the else branch.
                    val state = when (beanClass) {
                        String::class -> it as StateFrame.State
                        Int::class -> it.toInt() as StateFrame.State
                        else -> JsonUtil.mGson.fromJson<StateFrame.State>(it, object : TypeToken<StateFrame.State>() {}.type)
                    }
                    act.add(state)
                }
                response.code = 200
                response.data = StateFrame(index, act)
            } else {
                response.code = 600
            }
        }
        LogUtil.getInstance().logProtocolI("getStateFrame response: $response")
        return response
    }

    /**
     * Turns the record count into pages of 10, e.g. 25 records give ceil(2.5) = 3, and stores the
     * range for getStateFrame.
     */
    override fun getStateFrameIndex(startSecond: Int, endSecond: Int): ProtocolResponse<Int> {
        LogUtil.getInstance().logProtocolI("getStateFrameIndex: startSecond = $startSecond, endSecond = $endSecond")
        val response = runBlocking { queryStateFrameIndex(startSecond, endSecond) }.apply {
            if (isSuccess()) {
                data = Math.ceil(data!! / STATE_FRAME_SECONDS).toInt()
            }
        }
        stateRangeHold = listOf(startSecond, endSecond)
        stateStartSecond = WeakReference(stateRangeHold[0])
        stateEndSecond = WeakReference(stateRangeHold[1])
        LogUtil.getInstance().logProtocolI("getStateFrameIndex response: $response")
        return response
    }

    /**
     * Same paging as getStateFrame but on activity_status, with a page size of 10 written inline
     * and the range from getStatusFrameIndex.
     */
    @Deprecated("Deprecated")
    override fun getStatusFrame(index: Int): ProtocolResponse<StatusFrame> {
        LogUtil.getInstance().logProtocolI("getStatusFrame: index = $index")
        val response = ProtocolResponse<StatusFrame>()
        //假设：这里是10帧的协议
        val frameIndex = index * 10
        runBlocking {
            val act = arrayListOf<StatusFrame.Status>()
            RttTsdbUtil.prepare()
            val result = withTimeoutOrNull(10 * 1000L) {
                RttTsdbUtil.queryTSDB("activity_status", statusStartSecond.get(), statusEndSecond.get(), frameIndex, 10)
            } ?: ProtocolResponse<Map<Int, String>>().also {
                it.code = 601
            }
            if (result.isSuccess()) {
                result.data!!.values.forEach {
                    // JSON 转换：String 和 Int 直接转换，其余交给 Gson
                    val beanClass = StatusFrame.Status::class
                    val status = when (beanClass) {
                        String::class -> it as StatusFrame.Status
                        Int::class -> it.toInt() as StatusFrame.Status
                        else -> JsonUtil.mGson.fromJson<StatusFrame.Status>(it, object : TypeToken<StatusFrame.Status>() {}.type)
                    }
                    act.add(status)
                }
                response.code = 200
                response.data = StatusFrame(index, act)
            } else {
                response.code = 600
            }
        }
        LogUtil.getInstance().logProtocolI("getStatusFrame response: $response")
        return response
    }

    @Deprecated("Deprecated")
    override fun getStatusFrameIndex(startSecond: Int, endSecond: Int): ProtocolResponse<Int> {
        LogUtil.getInstance().logProtocolI("getStatusFrameCount: startSecond = $startSecond, endSecond = $endSecond")
        val response = runBlocking { queryStatusFrameIndex(startSecond, endSecond) }.apply {
            if (isSuccess()) {
                // Rounds up to pages of 10 records, e.g. 31 records give 4 pages.
                data = Math.ceil(data!! / 10.0).toInt()
            }
        }
        statusRangeHold = listOf(startSecond, endSecond)
        statusStartSecond = WeakReference(statusRangeHold[0])
        statusEndSecond = WeakReference(statusRangeHold[1])
        LogUtil.getInstance().logProtocolI("getStatusFrameCount response: $response")
        return response
    }

    /**
     * Each setter below logs the request, blocks until the suspend request returns, and logs the
     * decoded response.
     */
    override fun setActivityRemind(enable: Int): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setActivityRemind: enable = $enable")
        return runBlocking { requestActivityRemind(enable) }.apply {
            LogUtil.getInstance().logProtocolI("setActivityRemind response: $this")
        }
    }

    override fun setBloodOxygenRemind(remind: RemindConfig): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setBloodOxygenRemind: $remind")
        return runBlocking { requestBloodOxygenRemind(remind) }.apply {
            LogUtil.getInstance().logProtocolI("setBloodOxygenRemind response: $this")
        }
    }

    override fun setContinuousBloodOxygen(enable: Int): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setContinuousBloodOxygen: enable = $enable")
        return runBlocking { requestContinuousBloodOxygen(enable) }.apply {
            LogUtil.getInstance().logProtocolI("setContinuousBloodOxygen response: $this")
        }
    }

    override fun setMotionGoal(goal: MotionGoal): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setMotionGoal: $goal")
        return runBlocking { requestMotionGoal(goal) }.apply {
            LogUtil.getInstance().logProtocolI("setMotionGoal response: $this")
        }
    }

    override fun setPaceZoneConfig(paceZone: PaceZoneConfig): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setPaceZoneConfig: $paceZone")
        return runBlocking { requestPaceZoneConfig(paceZone) }.apply {
            LogUtil.getInstance().logProtocolI("setPaceZoneConfig response: $this")
        }
    }

    /**
     * Has no body, so calling it has no effect.
     */
    @Deprecated("Deprecated")
    override fun setPhoneState(state: Int) {

    }

    override fun setRealtimeStress(enable: Int): ProtocolResponse<Int> {
        LogUtil.getInstance().logProtocolI("setRealtimeStress: enable = $enable")
        return runBlocking { requestRealtimeStress(enable) }.apply {
            LogUtil.getInstance().logProtocolI("setRealtimeStress response: $this")
        }
    }

    override fun setUserPhysicalInfo(info: UserPhysicalInfo): ProtocolResponse<*> {
        LogUtil.getInstance().logProtocolI("setUserPhysicalInfo: $info")
        return runBlocking { requestUserPhysicalInfo(info) }.apply {
            LogUtil.getInstance().logProtocolI("setUserPhysicalInfo response: $this")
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
        // Bridges the callback into a suspend call: the coroutine resumes once with the first
        // onSuccess or onFailed event, and any other status does not resume it.
        suspendCancellableCoroutine { continuation ->
            Tsdb.query(
                "/data/share/system/$event",
                startTime?.toLong(),
                endTime?.toLong(),
                sampleValue,
                sampleSubValue,
                object : WearCallbackHelper.WearCallback {
                    override fun onEvent(name: String?, status: String?, data: JSONObject?): Boolean {
                        if (status == "onSuccess") {
                            // Records sit under values.records; a missing array gives an empty map
                            // with code 200.
                            val records = data?.optJSONObject("values")?.optJSONArray("records")
                            val map = LinkedHashMap<Int, T>()
                            if (records != null && records.length() > 0) {
                                for (i in 0 until records.length()) {
                                    val item = JSONObject(records.get(i).toString())
                                    val value = item.optString("d")
                                    // Each record's "ts" becomes the key, so a repeated timestamp
                                    // keeps the last record; a "d" that is not numeric throws here
                                    // when T is Int.
                                    map[item.optInt("ts")] = when (T::class) {
                                        String::class -> value as T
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
                        // Returns false from every event, both handled and ignored ones.
                        return false
                    }
                }
            )
        }
    }

    /**
     * Blocking wrapper that runs the String query on Dispatchers.IO and returns a map from
     * timestamp to raw record text.
     */
    fun getStatusFrame(
        startTime: Int?,
        endTime: Int?,
        sampleValue: Int,
        sampleSubValue: Int
    ): ProtocolResponse<Map<Int, String>> {
        var result = ProtocolResponse<Map<Int, String>>()
        runBlocking {
            withContext(Dispatchers.IO) {
                result = queryTSDB<String>("activity_status", startTime, endTime, sampleValue, sampleSubValue)
            }
        }
        return result
    }

    private suspend fun requestActivityRemind(enable: Int): ProtocolResponse<*> {
        var result: ProtocolResponse<*> = ProtocolResponse<Any?>()
        // Builds a JSON command with the single key sedentaryRemindEnable set to enable and sends
        // it to system storage.
        JsonUtil.build(JsonUtil.build2Json("sedentaryRemindEnable", enable)).apply {
            val jsonObject = RttDataUtil.setRttSystemStorage(this)
            LogUtil.getInstance().logProtocolD("setActivityRemind result: $jsonObject")
            RttManager.noticeDisconnected()
            result = parseRttResponse<Any>(jsonObject)
        }
        return result
    }

    /**
     * Decodes a system-storage reply into a typed response; any exception during decoding turns
     * into code 600 with the exception message.
     */
    inline fun <reified T> parseRttResponse(data: JSONObject?): ProtocolResponse<T> {
        val result = ProtocolResponse<T>()
        // 数据格式不对，表示失败
        try {
            // A null reply gives 600; a reply without a code key reads as 0.
            result.code = data?.optInt("code") ?: 600
            if (result.isSuccess) {
                // The device signals a failed key read inside a successful reply, so this text,
                // matched ignoring case, is turned into a 600 failure.
                if (data!!.optString("values").contains("key was get value failed", true)) {
                    result.code = 600
                    result.msg = "key was get value failed"
                } else {
                    val values = data.optString("values")
                    // T picks the decoding: String keeps the raw values text, Int parses it, and
                    // any other type goes through Gson with T's full generic type.
                    result.data = when (T::class) {
                        String::class -> values as T
                        // A non-numeric "values" throws here, which the catch below turns into
                        // a 600 failure.
                        Int::class -> values.toInt() as T
                        else -> JsonUtil.mGson.fromJson<T>(values, object : TypeToken<T>() {}.type)
                    }
                    result.msg = data.optString("msg")
                }
            } else {
                // A 600 code gets the fixed parse-failure message; any other failing code carries
                // the reply's own msg, or an empty string.
                result.msg =
                    if (result.code == 600) "parseRttResponse fail: data is null" else data?.optString(
                        "msg"
                    ) ?: ""
            }
        } catch (e: Exception) {
            result.code = 600
            result.msg = "parseRttResponse fail: ${e.message}"
        }
        return result
    }

    private suspend fun requestBloodOxygenRemind(config: RemindConfig): ProtocolResponse<*> {
        var result: ProtocolResponse<*> = ProtocolResponse<Any?>()
        // Sends bloodOxygenLowestEnable and bloodOxygenLowestLimit together in one command.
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
        return result
    }

    /**
     * Blocks the caller while it sends the blood-pressure reminder array and decodes the reply.
     */
    fun setBloodPressureRemind(
        sys: Int,
        dia: Int,
        highEnable: Int,
        lowEnable: Int
    ): ProtocolResponse<*> = runBlocking {
        var result: ProtocolResponse<*> = ProtocolResponse<Any?>()
        JSONArray().apply {
            // The array order is [dia, highEnable, lowEnable, systolic value, 0].
            arrayOf(dia, highEnable, lowEnable).forEach {
                put(it)
            }
            // 设置时，高压和收缩压的值约定， 低于100时通过8倍率方式，高于100时直接赋值
            if (sys < 100) {
                put(sys * 8)
            } else {
                put(sys)
            }
            // A trailing 0 completes the five-element array.
            put(0)
        }.apply {
            val cmdData = JSONObject().put("setBloodPressureReminderSetting", this)
            val jsonObject = RttDataUtil.setRttSystemStorage(cmdData)
            LogUtil.getInstance().logProtocolD( "setBloodPressureRemind result: $jsonObject")
            RttManager.noticeDisconnected()
            result = parseRttResponse<Any>(jsonObject)
        }
        return@runBlocking result
    }

    /**
     * Both constants are used as records per page and as the divisor that turns a record count
     * into pages; they are Doubles so that Math.ceil rounds the division up.
     */
    companion object {
        // 状态帧间隔
        const val STATE_FRAME_SECONDS = 10.0

        // 睡眠帧间隔
        const val SLEEP_FRAME_SECONDS = 5.0
    }
}
