/*
 * Declares the device's workout operations. They read record lists, summaries and per-packet data
 * (run, swim, pace, detail and blood oxygen), start or query a workout operation, push real-time
 * data, and download a record's GPS file. The packet getters take a record id and a packet index,
 * and the list query takes a start and end time in seconds. Most calls return a ProtocolResponse
 * directly, and several declare InterruptedException because they may wait. Only the GPS download
 * returns a Future, with progress reported through a MultiFileCallback.
 */
package com.quataza.protocol.api.component.workout

import com.quataza.protocol.api.interfaces.MultiFileCallback
import com.quataza.protocol.api.interfaces.ProtocolResponse
import java.util.concurrent.Future

/**
 * The enable flag of setIsOpenWorkoutOperatorReport is an Int, not a Boolean, so this interface
 * does not fix which values mean on or off. setDeviceOperator returns an Int response, while the
 * setters that use a wildcard type leave their payload type open.
 */
interface WorkoutComponent {
    /**
     * 获取运动记录概括
     */
    fun getRecordSummary(recordId: Int): ProtocolResponse<RecordSummary>

    /**
     * 设置是否开始运动
     */
    fun setDeviceOperator(
        operatorConfig: DeviceOperatorConfig
    ):ProtocolResponse<Int>

    /**
     * 设置是否开启运动操作上报
     */
    fun setIsOpenWorkoutOperatorReport(enable: Int): ProtocolResponse<*>

    /**
     * 设置实时运动数据
     */
    fun setWorkoutRealTimeData(realTimeData: WorkoutRealTimeData): ProtocolResponse<*>

    /**
     * 获取跑步运动数据
     */
    @Throws(InterruptedException::class)
    fun getWorkoutRunData(recordId: Int, index: Int): ProtocolResponse<WorkoutRunData>

    /**
     * 获取游泳运动数据
     */
    @Throws(InterruptedException::class)
    fun getWorkoutSwimData(recordId: Int, index: Int): ProtocolResponse<WorkoutSwimData>

    /**
     * 获取运动记录列表
     */
    fun getRecordList(startSecond: Int, endSecond: Int): ProtocolResponse<List<WorkoutRecord>>

    /**
     * 获取运动配速
     */
    @Throws(InterruptedException::class)
    fun getWorkoutPace(recordId: Int, index: Int): ProtocolResponse<WorkoutPace>

    /**
     * 获取运动详细数据
     */
    @Throws(InterruptedException::class)
    fun getRecordDetail(recordId: Int, index: Int): ProtocolResponse<RecordDetail>

    /**
     * 获取当前实时运动状态
     */
    @Throws(InterruptedException::class)
    fun getDeviceOperatorState(): ProtocolResponse<DeviceOperator>

    /**
     * 下载运动记录GPS文件
     */
    fun downloadRecordGpsFile(recordId: Int, callBack: MultiFileCallback): Future<*>

    /**
     * 获取运动血氧数据
     */
    @Throws(InterruptedException::class)
    fun getWorkoutBloodOxygen(recordId: Int, index: Int): ProtocolResponse<WorkoutBloodOxygenData>
}
