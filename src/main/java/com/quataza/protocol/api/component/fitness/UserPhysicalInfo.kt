package com.quataza.protocol.api.component.fitness

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

//用户体征信息
data class UserPhysicalInfo(
    @SerializedName("height")
    var height: Int,//身高 cm
    @SerializedName("weight")
    var weight: Int,//体重 kg
    @SerializedName("gender")
    var gender: Int,//性别 0：女 1：男 3：不设置
    @SerializedName("birthday")
    var birthday: Int //生日
) {
    /**
     * All properties are var, so this JsonUtil output reflects values at call time.
     */
    override fun toString(): String = JsonUtil.toJson(this)
}
