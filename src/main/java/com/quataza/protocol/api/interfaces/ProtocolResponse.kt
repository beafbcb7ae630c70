/*
 * Carries one protocol reply as a code, a message and typed data, with Gson field names code, msg
 * and data, and lists the numeric result codes grouped by kind of event. A reply counts as
 * successful only when code equals 200, through either isSuccess() or the isSuccess property; the
 * -1 default means an unfilled reply is never successful.
 */
package com.quataza.protocol.api.interfaces

import com.google.gson.annotations.SerializedName

/**
 * 协议返回数据类。
 *
 * @param <T> 数据类型
 */
class ProtocolResponse<T> {
    /**
     * These values are what code is compared against; only CODE_200 is used inside this class.
     */
    companion object {
        const val CODE_404 = 404

        // BASE 事件结果对应结果码

        const val CODE_200 = 200

        // 蓝牙事件结果对应结果码

        const val CODE_600 = 600

        const val CODE_601 = 601

        const val CODE_602 = 602

        // OTA 指令结果对应结果码

        /** 断开连接或信号/或其它 */
        const val OTA_ERROR_OTHER = 702

        /** 未知原因 */
        const val OTA_ERROR_UNKNOWN = 710

        /** 电量过低 */
        const val OTA_ERROR_LOW_BATTERY = 700

        /** 正在升级 */
        const val OTA_ERROR_UPGRADING = 701

        // 联系人操作结果对应结果码

        const val CONTACT_ERROR_LIMIT = 721

        // 表盘操作结果对应结果码

        /**
         * 表盘id不合理
         */
        const val WATCHFACE_ERROR_ID = 711

        /**
         * 图片路径错误
         */
        const val WATCHFACE_ERROR_PATH = 712

        /**
         * 表盘数量超出限制
         */
        const val WATCHFACE_ERROR_LIMIT = 713

        /**
         * 自定义表盘配置错误
         */
        const val WATCHFACE_ERROR_CONFIG = 714

        /**
         * 设备繁忙
         */
        const val WATCHFACE_ERROR_BUSY = 715

        const val WATCHFACE_ERROR_UNKNOWN = 720
    }

    /** 返回代码 */
    @SerializedName("code")
    var code: Int = -1

    /** 返回代码对应的返回信息 */
    @SerializedName("msg")
    var msg: String = ""

    /** 返回数据 */
    @SerializedName("data")
    var data: T? = null

    /**
     * 判断是否返回成功
     */
    fun isSuccess(): Boolean = code == CODE_200

    /** Kotlin callers read it as a property as well. */
    @get:JvmName("isSuccessProperty")
    val isSuccess: Boolean
        get() = code == CODE_200

    /**
     * Writes a JSON-shaped multi-line text, with data inserted through its own toString and msg
     * unquoted.
     */
    override fun toString(): String {
        val builder = StringBuilder().apply {
            append("{\n")
            append("\t\"code\": $code,\n")
            append("\t\"data\": $data,\n")
            append("\t\"msg\": $msg\n")
            append("}")
        }
        return builder.toString()
    }

}
