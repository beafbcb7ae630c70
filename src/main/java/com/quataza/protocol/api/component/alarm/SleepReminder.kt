/*
 * Holds a sleep reminder's on/off flag and its start time, split into separate hour, minute and
 * second fields; toString renders it through JsonUtil.toJson.
 */
package com.quataza.protocol.api.component.alarm

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class SleepReminder(
    /**
     * 1:启动,0:关闭
     */
    @SerializedName("enable")
    var enable: Int,

    /**
     * 启动时间（hh:mm:ss）
     */
    @SerializedName("hour")
    var hour: Int,
    @SerializedName("minute")
    var minute: Int,
    @SerializedName("second")
    var second: Int
) {

    override fun toString(): String {
        return JsonUtil.toJson(this)
    }

}
