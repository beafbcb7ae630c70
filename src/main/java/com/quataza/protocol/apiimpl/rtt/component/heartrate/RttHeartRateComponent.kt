/*
 * Serves the heart rate component's calls by running each device query or request as a coroutine
 * under runBlocking and logging the arguments before and the response after. The query methods
 * pass in a ProtocolResponse for the routine to fill, and the setters pass a Ref.ObjectRef whose
 * element the routine assigns. Stress data is read in pages. getStressFrameIndex counts the
 * records in a time range, turns that count into a number of 30-record frames and saves the range.
 * getStressFrame then reads one frame of the saved range from the time series store, so it must be
 * called after getStressFrameIndex.
 */
package com.quataza.protocol.apiimpl.rtt.component.heartrate

import com.quataza.protocol.api.component.fitness.RemindConfig
import com.quataza.protocol.api.component.heartrate.HeartRateComponent
import com.quataza.protocol.api.component.heartrate.HeartRateConfig
import com.quataza.protocol.api.component.heartrate.HeartRateZone
import com.quataza.protocol.api.component.heartrate.HeartSportWarn
import com.quataza.protocol.api.component.heartrate.StressFrame
import com.quataza.protocol.api.component.heartrate.WarningEvent
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.util.RttTsdbUtil
import com.quataza.utils.LogUtil
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlin.math.ceil

class RttHeartRateComponent : HeartRateComponent {

    /**
     * Holds the time range from the last getStressFrameIndex call so getStressFrame can reuse it.
     * Both start as 0, so a frame read before any index call queries from 0 to 0.
     */
    private var lastStartSecond: WeakReference<Int> = WeakReference<Int>(0)
    private var lastEndSecond: WeakReference<Int> = WeakReference<Int>(0)
    /**
     * Strong references to the same boxed Integers that lastStartSecond and lastEndSecond wrap.
     * While these fields hold them, the weak references cannot be cleared, so get() keeps
     * returning the saved range.
     */
    private var lastStartValue: Int? = 0
    private var lastEndValue: Int? = 0

    /**
     * frameSeconds is also the frame size in records. getStressFrameIndex divides the record count
     * by it, while getStressFrame uses a hardcoded 30 per frame. The two must stay equal, or
     * frames will overlap or skip records.
     */
    companion object {
        // 压力值的帧间隔
        const val frameSeconds: Double = 30.0
    }

    /**
     * 获取最高心率预警触发记录和数据
     * @param startSecond 开始时间戳
     * @param endSecond 结束时间戳
     * @return 最高心率预警触发记录和数据
     */
    @Throws(InterruptedException::class)
    override fun getHighestWarningEvent(
        startSecond: Int,
        endSecond: Int
    ): ProtocolResponse<List<WarningEvent>> {
        LogUtil.instance.logProtocolI("getHighestWarningEvent: startSecond = $startSecond, endSecond = $endSecond")
        val protocolResponse: ProtocolResponse<List<WarningEvent>> =
            ProtocolResponse<List<WarningEvent>>()
        // runBlocking blocks the calling thread until queryHighestWarningEvent returns. That
        // routine reports through the protocolResponse passed in, which is returned as it was
        // filled.
        runBlocking {
            queryHighestWarningEvent(startSecond, endSecond, protocolResponse)
        }
        LogUtil.instance.logProtocolI("getHighestWarningEvent response: $protocolResponse")
        return protocolResponse
    }

    /**
     * 获取最低心率预警触发记录和数据
     * @param startSecond 开始时间戳
     * @param endSecond 结束时间戳
     * @return 最低心率预警触发记录和数据
     */
    @Throws(InterruptedException::class)
    override fun getLowestWarningEvent(
        startSecond: Int,
        endSecond: Int
    ): ProtocolResponse<List<WarningEvent>> {
        LogUtil.instance.logProtocolI("getLowestWarningEvent: startSecond = $startSecond, endSecond = $endSecond")
        val protocolResponse: ProtocolResponse<List<WarningEvent>> =
            ProtocolResponse<List<WarningEvent>>()
        runBlocking {
            queryLowestWarningEvent(startSecond, endSecond, protocolResponse)
        }
        LogUtil.instance.logProtocolI("getLowestWarningEvent response: $protocolResponse")
        return protocolResponse
    }

    /**
     * 获取【getStressFrameIndex】中某一帧的压力记录
     * @param index 帧数
     * @return 压力记录数据
     */
    override fun getStressFrame(index: Int): ProtocolResponse<StressFrame> {
        LogUtil.instance.logProtocolI("getStressFrame: index = $index")
        // Starts with no code or data. The branches below always set the code, and they set data
        // only on success.
        val e: ProtocolResponse<StressFrame> = ProtocolResponse<StressFrame>()
        runBlocking {
            val stressList: MutableList<StressFrame.Stress> =
                ArrayList<StressFrame.Stress>()

            RttTsdbUtil.ensureDataPath()

            // The range comes from the last getStressFrameIndex call, not from this call's
            // argument, so an index only makes sense against that same range.
            val startTime: Int? = lastStartSecond.get()
            val endTime: Int? = lastEndSecond.get()
            // Frames are pages of 30 records. Index 2 gives position 60 and limit 30, which is
            // records 60 to 89 of the range, and the last frame may hold fewer.
            val position: Int = index * 30
            val limit: Int = 30

            // If the query does not finish within 10 seconds, withTimeoutOrNull cancels it and
            // yields null. The elvis branch then supplies a response with code 601 and no data.
            val callbackResponse = withTimeoutOrNull(10 * 1000L) {
                RttTsdbUtil.queryTSDB(
                    "activity_stress",
                    startTime, endTime, position, limit
                )
            } ?: run {
                // 创建一个未执行回调接口的错误对象
                ProtocolResponse<Map<Int, String>>().also {
                    it.code = 601
                }
            }

            // When the query response is not successful, the returned result gets code 600 and no
            // data, whatever code the query itself carried.
            if (callbackResponse.isSuccess) {
                // Keys are record timestamps and values are raw JSON strings, and each entry
                // becomes one Stress in iteration order. An empty map still succeeds and gives a
                // frame with no entries.
                val records: Map<Int, String> = callbackResponse.data!!
                val iterator =
                    records.iterator()
                while (iterator.hasNext()) {
                    val (key, value) = iterator.next()

                    // JSONObject throws JSONException for a value that is not a JSON object, and
                    // that exception propagates out of runBlocking and out of this method.
                    val recordJson = JSONObject(value)
                    // optInt returns 0 when score or measureType is absent or cannot be read as a
                    // number, so missing fields read as 0 instead of failing.
                    val score: Int = recordJson.optInt("score")
                    val measureType: Int = recordJson.optInt("measureType")
                    val stress: StressFrame.Stress =
                        StressFrame.Stress(
                            key,
                            score,
                            measureType
                        )

                    stressList.add(stress)
                }

                e.code = 200

                val returnStressFrame: StressFrame =
                    StressFrame(index, stressList)
                e.data = returnStressFrame
            } else {
                // 未正常调用触发此异常
                e.code = 600
            }
        }

        LogUtil.instance.logProtocolI("getStressFrame response: $e")
        return e
    }

    /**
     * 获取压力帧总数
     * @param startSecond 开始时间戳
     * @param endSecond 结束时间戳
     * @return 压力帧总数
     */
    override fun getStressFrameIndex(startSecond: Int, endSecond: Int): ProtocolResponse<Int> {
        LogUtil.instance.logProtocolI("getStressFrameIndex: startSecond = $startSecond, endSecond = $endSecond")
        // The query stores its response in element rather than returning it. element!! below
        // throws NullPointerException if the query left element unset.
        val statusConfigRef: Ref.ObjectRef<ProtocolResponse<Int>> =
            Ref.ObjectRef<ProtocolResponse<Int>>()
        runBlocking {
            queryStressFrameIndex(startSecond, endSecond, statusConfigRef)
        }

        val statusConfig: ProtocolResponse<Int> = statusConfigRef.element!!
        // On success, data arrives as a record count and is replaced by a frame count. For
        // example, 61 records give ceil(61 / 30.0) = 3 frames, 60 give 2, and 0 give 0.
        if (statusConfig.isSuccess) {
            val maxCount: Int = statusConfig.data!!
            statusConfig.data = ceil(maxCount.toDouble() / frameSeconds).toInt()
        }

        // The range is saved whether or not the count succeeded, so the next getStressFrame uses
        // the latest range requested.
        lastStartValue = startSecond
        lastEndValue = endSecond
        lastStartSecond = WeakReference<Int>(lastStartValue)
        lastEndSecond = WeakReference<Int>(lastEndValue)

        // statusConfig is the same object as element, so this logs the frame count rather than the
        // raw record count.
        LogUtil.instance.logProtocolI("getStressFrameIndex response: ${statusConfigRef.element}")
        return statusConfig
    }

    /**
     * 获取预警提醒配置
     * @return 预警提醒配置
     */
    @Throws(InterruptedException::class)
    override fun getWarningRemind(): ProtocolResponse<List<RemindConfig>> {
        LogUtil.instance.logProtocolI("getWarningRemind: ")
        val protocolResponse: ProtocolResponse<List<RemindConfig>> =
            ProtocolResponse<List<RemindConfig>>()
        runBlocking {
            queryWarningRemind(protocolResponse)
        }
        LogUtil.instance.logProtocolI("getWarningRemind response: $protocolResponse")
        return protocolResponse
    }

    /**
     * 设置自动心率测量开关
     * @param enable 状态
     * @return 状态
     */
    override fun setAutoHeartRate(enable: Int): ProtocolResponse<*> {
        LogUtil.instance.logProtocolI("setAutoHeartRate: enable = $enable")
        // requestAutoHeartRate reports by assigning element. The setters below, apart from
        // setSleepState, follow the same pattern and return whatever element holds once
        // runBlocking ends.
        val statusConfigRef: Ref.ObjectRef<ProtocolResponse<*>> =
            Ref.ObjectRef<ProtocolResponse<*>>()
        runBlocking {
            requestAutoHeartRate(enable, statusConfigRef)
        }
        LogUtil.instance.logProtocolI("setAutoHeartRate response: ${statusConfigRef.element}")
        return statusConfigRef.element
    }

    /**
     * 设置自动压力测量开关
     * @param enable 状态
     * @return 状态
     */
    override fun setAutoStress(enable: Int): ProtocolResponse<*> {
        LogUtil.instance.logProtocolI("setAutoStress: enable = $enable")
        val statusConfigRef: Ref.ObjectRef<ProtocolResponse<*>> =
            Ref.ObjectRef<ProtocolResponse<*>>()
        runBlocking {
            requestAutoStress(enable, statusConfigRef)
        }
        LogUtil.instance.logProtocolI("setAutoStress response: ${statusConfigRef.element}")
        return statusConfigRef.element
    }

    /**
     * 设置连续心率测量
     * @param enable 状态
     * @return 状态
     */
    override fun setContinuousHeartRate(enable: Int): ProtocolResponse<*> {
        LogUtil.instance.logProtocolI("setContinuousHeartRate: enable = $enable")
        val statusConfigRef: Ref.ObjectRef<ProtocolResponse<*>> =
            Ref.ObjectRef<ProtocolResponse<*>>()
        runBlocking {
            requestContinuousHeartRate(enable, statusConfigRef)
        }
        LogUtil.instance.logProtocolI("setContinuousHeartRate response: ${statusConfigRef.element}")
        return statusConfigRef.element
    }

    /**
     * 设置心率区间
     * @param zone 心率区间
     * @return 设置状态
     */
    @Throws(InterruptedException::class)
    override fun setHeartRateZone(zone: HeartRateZone): ProtocolResponse<*> {
        LogUtil.instance.logProtocolI("setHeartRateZone: $zone")
        val statusConfigRef: Ref.ObjectRef<ProtocolResponse<*>> =
            Ref.ObjectRef<ProtocolResponse<*>>()
        runBlocking {
            requestHeartRateZone(zone, statusConfigRef)
        }
        LogUtil.instance.logProtocolI("setHeartRateZone response: ${statusConfigRef.element}")
        return statusConfigRef.element
    }

    /**
     * 设置心率提醒
     * @param heartSportWarn 心率提醒
     * @return 设置状态
     */
    @Throws(InterruptedException::class)
    override fun setHeartSportWarn(heartSportWarn: HeartSportWarn): ProtocolResponse<*> {
        LogUtil.instance.logProtocolI("setHeartSportWarn: $heartSportWarn")
        val statusConfigRef: Ref.ObjectRef<ProtocolResponse<*>> =
            Ref.ObjectRef<ProtocolResponse<*>>()
        runBlocking {
            requestHeartSportWarn(heartSportWarn, statusConfigRef)
        }
        LogUtil.instance.logProtocolI("setHeartSportWarn response: ${statusConfigRef.element}")
        return statusConfigRef.element
    }

    /**
     * 设置最高心率提醒
     * @param remind 提醒设置
     * @return 设置状态
     */
    override fun setHighestRemind(remind: RemindConfig): ProtocolResponse<*> {
        LogUtil.instance.logProtocolI("setHighestRemind: $remind")
        val statusConfigRef: Ref.ObjectRef<ProtocolResponse<*>> =
            Ref.ObjectRef<ProtocolResponse<*>>()
        runBlocking {
            requestHighestRemind(remind, statusConfigRef)
        }
        LogUtil.instance.logProtocolI("setHighestRemind response: ${statusConfigRef.element}")
        return statusConfigRef.element
    }


    /**
     * 设置最低心率提醒
     * @param remind 提醒设置
     * @return 设置状态
     */
    override fun setLowestRemind(remind: RemindConfig): ProtocolResponse<*> {
        LogUtil.instance.logProtocolI("setLowestRemind: $remind")
        val statusConfigRef: Ref.ObjectRef<ProtocolResponse<*>> =
            Ref.ObjectRef<ProtocolResponse<*>>()
        runBlocking {
            requestLowestRemind(remind, statusConfigRef)
        }
        LogUtil.instance.logProtocolI("setLowestRemind response: ${statusConfigRef.element}")
        return statusConfigRef.element
    }

    /**
     * 设置实时心率配置
     * @param config 心率配置内容
     * @return 设置状态
     */
    @Throws(InterruptedException::class)
    override fun setRealtimeHeartRateConfig(config: HeartRateConfig): ProtocolResponse<*> {
        LogUtil.instance.logProtocolI("setRealtimeHeartRateConfig: $config")
        val statusConfigRef: Ref.ObjectRef<ProtocolResponse<*>> =
            Ref.ObjectRef<ProtocolResponse<*>>()
        runBlocking {
            requestRealtimeHeartRateConfig(config, statusConfigRef)
        }
        LogUtil.instance.logProtocolI("setRealtimeHeartRateConfig response: ${statusConfigRef.element}")
        return statusConfigRef.element
    }

    /**
     * 设置睡眠监测状态
     * @return 设置状态
     */
    @Deprecated("Deprecated")
    override fun setSleepState(): ProtocolResponse<*> {
        TODO("Not yet implemented")
    }

    /**
     * 设置压力阈值主动提醒
     * @param enable 状态
     * @return 设置状态
     */
    @Throws(InterruptedException::class)
    override fun setStressRemind(enable: Int): ProtocolResponse<*> {
        LogUtil.instance.logProtocolI("setStressRemind: enable = $enable")
        val statusConfigRef: Ref.ObjectRef<ProtocolResponse<*>> =
            Ref.ObjectRef<ProtocolResponse<*>>()
        runBlocking {
            requestStressRemind(enable, statusConfigRef)
        }
        LogUtil.instance.logProtocolI("setStressRemind response: ${statusConfigRef.element}")
        return statusConfigRef.element
    }

}
