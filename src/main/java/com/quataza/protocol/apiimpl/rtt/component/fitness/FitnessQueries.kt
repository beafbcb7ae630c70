package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.quataza.protocol.api.component.fitness.DailyHeartRate
import com.quataza.protocol.api.component.fitness.MotionGoal
import com.quataza.protocol.api.component.fitness.PaceZoneConfig
import com.quataza.protocol.api.component.fitness.UserPhysicalInfo
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.util.RttTsdbUtil
import kotlin.jvm.internal.Ref

/*
 * The queries and requests RttFitnessComponent makes, over the request functions of this package.
 */

internal suspend fun queryAverageAndLimitHeartRate(): ProtocolResponse<DailyHeartRate> {
    val ref = Ref.ObjectRef<ProtocolResponse<DailyHeartRate>>().apply { element = ProtocolResponse() }
    getAverageAndLimitHeartRate(ref)
    return ref.element
}

/**
 * Asks the watch to bring its activity data up to date (a data sync) before the frames are read.
 */
internal suspend fun queryMotionFrameStatus(): ProtocolResponse<*> {
    val ref = Ref.ObjectRef<ProtocolResponse<*>>().apply { element = ProtocolResponse<Any>() }
    fetchMotionFrameIndex(ref)
    return ref.element
}

/**
 * The activity records (JSON text with sT, sL, cL, dL), heart rates and blood oxygen readings of the range, each by
 * timestamp. A query that gave nothing comes back as code 601.
 */
internal suspend fun queryMotionFrameData(
    startSecond: Int,
    endSecond: Int
): Triple<ProtocolResponse<Map<Int, String>>, ProtocolResponse<Map<Int, Int>?>, ProtocolResponse<Map<Int, Int>?>> {
    val motion = Ref.ObjectRef<ProtocolResponse<Map<Int, String>>?>()
    val heartRate = Ref.ObjectRef<ProtocolResponse<Map<Int, Int>?>?>()
    val spo2 = Ref.ObjectRef<ProtocolResponse<Map<Int, Int>?>?>()
    fetchMotionFrameIndex(motion, startSecond, endSecond, heartRate, spo2)
    return Triple(
        motion.element ?: ProtocolResponse<Map<Int, String>>().apply { code = ProtocolResponse.CODE_601 },
        heartRate.element ?: ProtocolResponse<Map<Int, Int>?>().apply { code = ProtocolResponse.CODE_601 },
        spo2.element ?: ProtocolResponse<Map<Int, Int>?>().apply { code = ProtocolResponse.CODE_601 }
    )
}

/**
 * The latest heart rate going back from currentTime to todayStartTime, and today's totals (JSON text with
 * target.steps, target.calorie, target.distance).
 */
internal suspend fun queryMotionSummary(
    currentTime: Int,
    todayStartTime: Int
): Pair<ProtocolResponse<Map<Int, Int>?>, ProtocolResponse<String?>> {
    val heartRate = Ref.ObjectRef<ProtocolResponse<Map<Int, Int>?>?>()
    val summary = Ref.ObjectRef<ProtocolResponse<String?>?>()
    fetchMotionSummary(heartRate, currentTime, todayStartTime, summary)
    return Pair(
        heartRate.element ?: ProtocolResponse<Map<Int, Int>?>().apply { code = ProtocolResponse.CODE_601 },
        summary.element ?: ProtocolResponse<String?>().apply { code = ProtocolResponse.CODE_601 }
    )
}

/** Number of sleep records in the range. */
internal suspend fun querySciSleepFrameIndex(startSecond: Int, endSecond: Int): ProtocolResponse<Int> {
    val ref = Ref.ObjectRef<ProtocolResponse<Int>>().apply { element = ProtocolResponse() }
    querySciSleepFrameIndex(ref, startSecond, endSecond)
    return ref.element
}

/** Number of activity-strength records in the range. */
internal suspend fun queryStateFrameIndex(startSecond: Int, endSecond: Int): ProtocolResponse<Int> {
    val ref = Ref.ObjectRef<ProtocolResponse<Int>>().apply { element = ProtocolResponse() }
    queryStateFrameIndex(ref, startSecond, endSecond)
    return ref.element
}

/** Number of work-status records in the range. */
internal suspend fun queryStatusFrameIndex(startSecond: Int, endSecond: Int): ProtocolResponse<Int> =
    RttTsdbUtil.getInstance().queryTSDBCount(RttTsdbUtil.activityStatus, startSecond, endSecond)

internal suspend fun RttFitnessComponent.requestContinuousBloodOxygen(enable: Int): ProtocolResponse<*> {
    val ref = Ref.ObjectRef<ProtocolResponse<*>>().apply { element = ProtocolResponse<Any>() }
    setContinuousBloodOxygen(enable, ref)
    return ref.element
}

internal suspend fun RttFitnessComponent.requestMotionGoal(goal: MotionGoal): ProtocolResponse<*> {
    val ref = Ref.ObjectRef<ProtocolResponse<*>>().apply { element = ProtocolResponse<Any>() }
    setMotionGoal(goal, ref)
    return ref.element
}

internal suspend fun RttFitnessComponent.requestPaceZoneConfig(paceZone: PaceZoneConfig): ProtocolResponse<*> {
    val ref = Ref.ObjectRef<ProtocolResponse<*>>().apply { element = ProtocolResponse<Any>() }
    setPaceZoneConfig(paceZone, ref)
    return ref.element
}

internal suspend fun requestRealtimeStress(enable: Int): ProtocolResponse<Int> {
    val ref = Ref.ObjectRef<ProtocolResponse<Int>>().apply { element = ProtocolResponse() }
    setRealtimeStressRequest(enable, ref)
    return ref.element
}

internal suspend fun requestUserPhysicalInfo(info: UserPhysicalInfo): ProtocolResponse<*> {
    val ref = Ref.ObjectRef<ProtocolResponse<*>?>()
    setUserPhysicalInfoRequest(info, ref)
    return ref.element ?: ProtocolResponse<Any>().apply { code = ProtocolResponse.CODE_600 }
}
