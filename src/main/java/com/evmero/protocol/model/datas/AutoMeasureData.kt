/*
 * Mutable holder for one automatic measurement setting: the measurement type and on/off switch,
 * the device's allowed window and the chosen window in minutes, the step unit and interval, and
 * flags for the window and the interval.
 */
package com.evmero.protocol.model.datas

import com.evmero.protocol.model.enums.EAutoMeasureType

class AutoMeasureData {

    var protocolType = 0
    /**
     * Starts as pulse rate until the caller assigns another type.
     */
    var funType = EAutoMeasureType.PULSE_RATE
    var isSwitchOpen = false

    /**
     * 此处用的是协议设置的单位; 时间必须是stepUnit的整数倍
     */
    var stepUnit = 0

    /**
     * 此处用的是设备允许监测的时间段 start 值; 时间必须是stepUnit的整数倍(已经转换成实际分钟)
     */
    var supportStartMinute = 0

    /**
     * 此处用的是设备允许监测的时间段 end 值; 时间必须是stepUnit的整数倍(已经转换成实际分钟)
     */
    var supportEndMinute = 0

    /**
     * 测量间隔时间, 例如48表示48分钟
     */
    var measureInterval = 0

    var isSlotModify = false

    var isIntervalModify = false

    /**
     * 此处用的是设置[功能支持的]的 start 值; 时间必须是stepUnit的整数倍(已经转换成实际分钟)
     */
    var currentStartMinute = 0

    /**
     * 此处用的是设置[功能支持的]的 end 值; 时间必须是stepUnit的整数倍(已经转换成实际分钟)
     */
    var currentEndMinute = 0

    /**
     * Prints every field, but stepUnit and the two modify flags come before the window and
     * interval fields rather than in declaration order.
     */
    override fun toString(): String {
        return "AutoMeasureData(protocolType=$protocolType, funType=$funType, isSwitchOpen=$isSwitchOpen, stepUnit=$stepUnit, isSlotModify=$isSlotModify, isIntervalModify=$isIntervalModify, supportStartMinute=$supportStartMinute, supportEndMinute=$supportEndMinute, measureInterval=$measureInterval, currentStartMinute=$currentStartMinute, currentEndMinute=$currentEndMinute)"
    }
}
