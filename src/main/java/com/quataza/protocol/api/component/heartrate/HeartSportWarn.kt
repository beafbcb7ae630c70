/*
 * The exercise warning for setHeartSportWarn: an on/off flag, a warning rate and a maximum rate.
 * Nothing here checks how they relate.
 */
package com.quataza.protocol.api.component.heartrate

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class HeartSportWarn(
    @SerializedName("enable")
    var enable: Int,//0 关闭 1打开
    @SerializedName("remindHeart")
    var remindHeart: Int,//预警心率值
    @SerializedName("maxHeart")
    var maxHeart: Int//最大心率值
) {
    override fun toString(): String = JsonUtil.toJson(this)
}
