package com.evmero.protocol.model.datas

/**
 * 加速度原始数据
 * x,y,z
 */
data class AccelerationData(
    val x:Int,
    val y:Int,
    val z:Int
) {
}
