/*
 * Declares the heart-rate and stress operations, and each one returns a ProtocolResponse. Setters
 * take plain Int flags or the config data classes of this package. Getters return typed lists,
 * frames or an Int. Stress history is read through two calls: getStressFrameIndex takes a range in
 * seconds, and getStressFrame takes an Int index.
 */
package com.quataza.protocol.api.component.heartrate

import com.quataza.protocol.api.component.fitness.RemindConfig
import com.quataza.protocol.api.interfaces.ProtocolResponse

interface HeartRateComponent {
    /**
     * Throws only matters to Java callers, who must handle InterruptedException. Kotlin callers
     * see no checked exception.
     */
    @Throws(InterruptedException::class)
    fun setStressRemind(enable: Int):ProtocolResponse<*>

    @Throws(InterruptedException::class)
    fun setHeartSportWarn(heartSportWarn: HeartSportWarn):ProtocolResponse<*>

    /**
     * Unlike most of its neighbours, this setter declares no InterruptedException.
     */
    fun setContinuousHeartRate(enable: Int):ProtocolResponse<*>

    @Throws(InterruptedException::class)
    fun setHeartRateZone(zone: HeartRateZone):ProtocolResponse<*>

    @Deprecated("已经合并到11.5")
    fun setAutoHeartRate(enable: Int):ProtocolResponse<*>

    @Throws(InterruptedException::class)
    fun setRealtimeHeartRateConfig(config: HeartRateConfig):ProtocolResponse<*>

    @Deprecated("Deprecated")
    fun setSleepState():ProtocolResponse<*>

    /**
     * The same RemindConfig type is the input of setHighestRemind and setLowestRemind.
     */
    @Throws(InterruptedException::class)
    fun getWarningRemind(): ProtocolResponse<List<RemindConfig>>

    fun setHighestRemind(remind: RemindConfig): ProtocolResponse<*>

    fun setLowestRemind(remind: RemindConfig):ProtocolResponse<*>

    /**
     * The bounds are in seconds, the same unit as the WarningEvent times.
     */
    @Throws(InterruptedException::class)
    fun getHighestWarningEvent(startSecond: Int, endSecond: Int): ProtocolResponse<List<WarningEvent>>

    @Throws(InterruptedException::class)
    fun getLowestWarningEvent(startSecond: Int, endSecond: Int): ProtocolResponse<List<WarningEvent>>

    fun getStressFrameIndex(startSecond: Int, endSecond: Int): ProtocolResponse<Int> //开始压力数据

    fun getStressFrame(index: Int): ProtocolResponse<StressFrame> //得到压力数据数组

    fun setAutoStress(enable: Int):ProtocolResponse<*> //自动测量压力开关

}
