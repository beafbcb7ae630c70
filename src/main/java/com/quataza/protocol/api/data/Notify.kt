package com.quataza.protocol.api.data

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * 手表推送消息供用户自行处理
 *
 */
class Notify<T> {
    /**
     * 推送的类型
     */
    @SerializedName("type")
    var type: NotifyType? = null

    /**
     * 推送的数据
     */
    @SerializedName("data")
    var data: T? = null

    /**
     * Prints JSON. Both type and data are nullable and start as null.
     */
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
