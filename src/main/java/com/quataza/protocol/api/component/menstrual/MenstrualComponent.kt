/*
 * Declares menstrual-cycle calendar operations: telling the device to update, setting the app's
 * modify time, and reading or writing cycle data and notify ability. Every method declares
 * InterruptedException, and all but setAppMenstrualModifyTime return a ProtocolResponse.
 */
package com.quataza.protocol.api.component.menstrual

import com.quataza.protocol.api.interfaces.ProtocolResponse

/**
 * Each getter is paired with a setter over the same type, MenstrualCycleData or MenstrualConfig.
 */
interface MenstrualComponent {
    /**
     * 更新表记日历数据.
     */
    @Throws(InterruptedException::class)
    fun notifyDeviceUpdateMenstrualData(): ProtocolResponse<*>

    /** 设置表记调查数据更新时间. */
    @Throws(InterruptedException::class)
    fun setAppMenstrualModifyTime(timestamp: Int)

    /** 获取生理调查结果(表记日历显示的数据) */
    @Throws(InterruptedException::class)
    fun getMenstrualCycleData(): ProtocolResponse<MenstrualCycleData>

    /** 设置生理调查结果(表记日历显示的数据) */
    @Throws(InterruptedException::class)
    fun setMenstrualCycleData(data: MenstrualCycleData): ProtocolResponse<*>

    /** 获取能力泛型. 月经生理-能力泛型. */
    @Throws(InterruptedException::class)
    fun getMenstrualNotifyAbility(): ProtocolResponse<MenstrualConfig>

    /** 设置能力集. 月经生理-能力泛型. */
    @Throws(InterruptedException::class)
    fun setMenstrualNotifyAbility(config: MenstrualConfig): ProtocolResponse<*>
}
