/*
 * Menstrual notify ability, read by getMenstrualNotifyAbility and written by
 * setMenstrualNotifyAbility: an enable flag plus start and end values for the menstrual and
 * easy-to-pregnant windows, all Ints.
 */
package com.quataza.protocol.api.component.menstrual

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class MenstrualConfig(
    @SerializedName("menstrualEnable") var menstrualEnable: Int,
    @SerializedName("easyToPregnantEnd") var easyToPregnantEnd: Int,
    @SerializedName("easyToPregnantStart") var easyToPregnantStart: Int,
    @SerializedName("menstrualEnd") var menstrualEnd: Int,
    @SerializedName("menstrualStart") var menstrualStart: Int
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
