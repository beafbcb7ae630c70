/*
 * Holds one watch push message: a nullable NotifyType tag and a nullable payload of type T,
 * serialized under the JSON keys type and data.
 */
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
    @set:JvmName("assignType")
    var type: NotifyType? = null

    /**
     * 推送的数据
     */
    @SerializedName("data")
    @set:JvmName("assignData")
    var data: T? = null

    /** The device code sets both in setter form. */
    fun setType(type: NotifyType?) {
        this.type = type
    }

    /**
     * The property setters are given assign* JVM names, which leaves setType and setData free for
     * these methods.
     */
    fun setData(data: T?) {
        this.data = data
    }

    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
