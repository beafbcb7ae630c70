/*
 * Callback interface that passes three kinds of grouped readings from the protocol library to a
 * listener: blood fat, uric acid and blood sugar cycle. There is one method per packet type, and
 * each method receives the whole packet object.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulBloodFatPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulBloodSugarCyclePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulUricAcidPacket;

public interface FunctionChangeListener {
    /**
     * 血脂峰组指数发生变化
     * @param bloodFat 血脂实体类
     */
    void onBloodFatFunctionChanged(ApplicationLayerMulBloodFatPacket bloodFat);

    /**
     * 尿酸峰组指数发生变化
     * @param uric
     */
    void onUricAcidFunctionChanged(ApplicationLayerMulUricAcidPacket  uric);

    /**
     * 血糖峰组指数发生变化
     * @param BloodSugarCycle
     */
    void onBloodSugarCycleFunctionChanged(ApplicationLayerMulBloodSugarCyclePacket BloodSugarCycle);

}
