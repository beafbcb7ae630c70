/*
 * Suspending adapters between the heart-rate component and its request functions, holding no state
 * of their own. Results always travel back through an object the caller passes in: either a
 * response to fill, or a Ref.ObjectRef whose element the callee sets. The warning-event queries
 * run a task inside coroutineScope. The stress count replaces the ref's element outright. Each
 * request forwards the caller's ref unchanged to its setter.
 */
package com.quataza.protocol.apiimpl.rtt.component.heartrate

import com.quataza.protocol.api.component.fitness.RemindConfig
import com.quataza.protocol.api.component.heartrate.HeartRateZone
import com.quataza.protocol.api.component.heartrate.HeartSportWarn
import com.quataza.protocol.api.component.heartrate.WarningEvent
import com.quataza.protocol.api.interfaces.ProtocolResponse
import kotlinx.coroutines.coroutineScope
import kotlin.jvm.internal.Ref

/*
 * The queries and requests RttHeartRateComponent makes, over the request functions of this package.
 */

internal suspend fun queryHighestWarningEvent(startSecond: Int, endSecond: Int, response: ProtocolResponse<List<WarningEvent>>) =
    coroutineScope { highestWarningEventTask(startSecond, endSecond, response).invoke(this) }

/**
 * The task is invoked with the coroutineScope as its argument, and coroutineScope returns only
 * after any coroutines launched in it have finished, so the response is complete when this
 * returns.
 */
internal suspend fun queryLowestWarningEvent(startSecond: Int, endSecond: Int, response: ProtocolResponse<List<WarningEvent>>) =
    coroutineScope { lowestWarningEventTask(startSecond, endSecond, response).invoke(this) }

/** Number of stress records in the range. */
internal suspend fun queryStressFrameIndex(startSecond: Int, endSecond: Int, result: Ref.ObjectRef<ProtocolResponse<Int>>) {
    result.element = getStressFrameIndex(startSecond, endSecond)
}

internal suspend fun queryWarningRemind(response: ProtocolResponse<List<RemindConfig>>) {
    // The reply is filled through a separate MutableList-typed response, then its code, msg and
    // data are copied so the caller's own response object carries them.
    val output = ProtocolResponse<MutableList<RemindConfig>>()
    getWarningRemind(output)
    response.code = output.code
    response.msg = output.msg
    response.data = output.data
}

internal suspend fun requestAutoHeartRate(enable: Int, result: Ref.ObjectRef<ProtocolResponse<*>>) {
    setAutoHeartRate(enable, result)
}

internal suspend fun requestAutoStress(enable: Int, result: Ref.ObjectRef<ProtocolResponse<*>>) {
    setAutoStress(enable, result)
}

internal suspend fun requestContinuousHeartRate(enable: Int, result: Ref.ObjectRef<ProtocolResponse<*>>) {
    setContinuousHeartRate(enable, result)
}

internal suspend fun requestHeartRateZone(zone: HeartRateZone, result: Ref.ObjectRef<ProtocolResponse<*>>) {
    setHeartRateZone(zone, result)
}

internal suspend fun requestHeartSportWarn(warn: HeartSportWarn, result: Ref.ObjectRef<ProtocolResponse<*>>) {
    setHeartSportWarn(warn, result)
}

internal suspend fun requestHighestRemind(remind: RemindConfig, result: Ref.ObjectRef<ProtocolResponse<*>>) {
    setHighestRemind(remind, result)
}
