/*
 * Declares the fitness operations, nearly all answering through a ProtocolResponse. The data
 * getters come in pairs. An index method takes a start and end second and returns an Int. Its
 * matching frame method takes an Int index and returns one frame of motion, state, deprecated
 * status or sleep data. Setters push pace zones, reminders, goals and user physical info.
 */
package com.quataza.protocol.api.component.fitness

import com.quataza.protocol.api.interfaces.ProtocolResponse
import org.json.JSONException

interface FitnessComponent {
    /**
     * Only this getter also declares JSONException besides InterruptedException.
     */
    @Throws(InterruptedException::class, JSONException::class)
    fun getMotionSummaryData(): ProtocolResponse<MotionSummary>

    fun getMotionFrame(index: Int): ProtocolResponse<MotionFrame>

    fun getMotionFrameIndex(startSecond: Int, endSecond: Int): ProtocolResponse<Int>

    @Deprecated(message = "Deprecated")
    @Throws(InterruptedException::class)
    fun getStatusFrame(index: Int): ProtocolResponse<StatusFrame>

    @Deprecated(message = "Deprecated")
    @Throws(InterruptedException::class)
    fun getStatusFrameIndex(startSecond: Int, endSecond: Int): ProtocolResponse<Int>

    /**
     * Non-deprecated counterpart to getStatusFrame, using the same index and second-range pairing.
     */
    @Throws(InterruptedException::class)
    fun getStateFrame(index: Int): ProtocolResponse<StateFrame>

    @Throws(InterruptedException::class)
    fun getStateFrameIndex(startSecond: Int, endSecond: Int): ProtocolResponse<Int>

    fun getSciSleepFrame(index: Int): ProtocolResponse<SciSleepFrame>

    fun getSciSleepFrameIndex(startSecond: Int, endSecond: Int): ProtocolResponse<Int>

    fun getAverageAndLimitHeartRate(): ProtocolResponse<DailyHeartRate>

    /**
     * Returns nothing, unlike every other method here, so callers get no ProtocolResponse.
     */
    @Deprecated(message = "Deprecated")
    fun setPhoneState(state: Int)

    @Throws(InterruptedException::class)
    fun setPaceZoneConfig(paceZone: PaceZoneConfig): ProtocolResponse<*>

    /**
     * @param remind 血氧
     *
     */
    fun setBloodOxygenRemind(remind: RemindConfig): ProtocolResponse<*>

    /**
     * 设置连续血氧，1打开，0关闭
     */
    fun setContinuousBloodOxygen(enable: Int): ProtocolResponse<*>

    /**
     * 设置久坐提醒
     */
    fun setActivityRemind(enable: Int): ProtocolResponse<*>

    /**
     * 实时压力
     */
    fun setRealtimeStress(enable: Int): ProtocolResponse<Int>

    /**
     * 设置运动目标
     */
    fun setMotionGoal(goal: MotionGoal): ProtocolResponse<*>

    fun setUserPhysicalInfo(info: UserPhysicalInfo): ProtocolResponse<*>
}
